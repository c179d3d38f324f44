package unnamed

/** The device's own developer options and USB debugging, as Android reports them. */
data class DeviceSettings(val isDeviceDeveloperSettingsEnabled: Boolean, val isDeviceUsbDebuggingEnabled: Boolean)
