package unnamed

/** The navigation drawer's value (Closed, Open), as tv-material's DrawerState takes it through setValue. */
typealias z02 = androidx.tv.material3.DrawerValue
