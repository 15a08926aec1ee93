package se.raltelin.primetime

/**
 * Extra capabilities a PhenixSubscribeComponent subscriber may ask for, each by the capability
 * name the video SDK takes. The app asks for none, so no entries are declared yet.
 */
enum class SubscribeCapability(val capability: String) {
    ;

    companion object {
        fun convertCapabilities(vararg capabilities: SubscribeCapability): Array<String> =
            capabilities.map { it.capability }.toTypedArray()
    }
}
