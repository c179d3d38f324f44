package unnamed

class AbsentValueReader(descriptor: SerialDescriptor) {
    var readIfAbsentFlag = false

    // Invoked for elements that are absent from the input.
    val absentReader = DescriptorBasedReader(descriptor) { _: SerialDescriptor, _: Int ->
        readIfAbsentFlag = true
        // Always returns true after setting the flag; nothing here resets it.
        readIfAbsentFlag
    }
}
