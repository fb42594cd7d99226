package site.addzero.entity2form.processor.context

/** Does what a processor does: restores Settings from its options, merges a second module's context and prints the result. */
fun main() {
    Settings.fromOptions(mapOf("sharedComposeSourceDir" to "shared/src/commonMain/kotlin", "formPackageName" to "com.example.forms"))
    // The empty formPackageName is skipped, so "com.example.forms" from Settings survives the
    // merge.
    val module = ModuleContext("formPackageName" to "", "enumOutputPackage" to "com.example.enums")
    merge(Settings, module).toOptions().forEach { (key, value) -> println("$key = $value") }
}
