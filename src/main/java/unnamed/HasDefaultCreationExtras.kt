package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

typealias HasDefaultCreationExtras = HasDefaultViewModelProviderFactory

// The owner's defaultViewModelCreationExtras, under its Java getter name.
fun HasDefaultCreationExtras.getDefaultViewModelCreationExtras(): CreationExtras = defaultViewModelCreationExtras
