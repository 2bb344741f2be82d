package unnamed

/** The result of a step that finished with no value. */
enum class UnitValue { INSTANCE }
