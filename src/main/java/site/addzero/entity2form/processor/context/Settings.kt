/*
 * Settings holds a single shared set of generator package names and a source directory, starting
 * from built-in defaults. toOptions exports them as a map keyed by property name, and fromOptions
 * overwrites every field from such a map, so merge can combine several contexts' maps and load the
 * result into this object.
 */
package site.addzero.entity2form.processor.context

object Settings : SettingContext {
    override var sharedComposeSourceDir: String = ""
    override var formPackageName: String = "site.addzero.generated.forms"
    override var iso2DataProviderPackage: String =
        "site.addzero.generated.forms.dataprovider"
    override var isomorphicPackageName: String =
        "site.addzero.generated.isomorphic"
    override var enumOutputPackage: String = "site.addzero.generated.enums"

    override fun toOptions(): Map<String, String> = mapOf(
        "sharedComposeSourceDir" to sharedComposeSourceDir,
        "formPackageName" to formPackageName,
        "iso2DataProviderPackage" to iso2DataProviderPackage,
        "isomorphicPackageName" to isomorphicPackageName,
        "enumOutputPackage" to enumOutputPackage,
    )

    /**
     * A missing key resets that field to its default instead of keeping the current value, while a
     * present empty string is stored as given.
     */
    override fun fromOptions(options: Map<String, String>) {
        sharedComposeSourceDir = options["sharedComposeSourceDir"] ?: ""
        formPackageName = options["formPackageName"]
            ?: "site.addzero.generated.forms"
        iso2DataProviderPackage = options["iso2DataProviderPackage"]
            ?: "site.addzero.generated.forms.dataprovider"
        isomorphicPackageName = options["isomorphicPackageName"]
            ?: "site.addzero.generated.isomorphic"
        enumOutputPackage = options["enumOutputPackage"]
            ?: "site.addzero.generated.enums"
    }
}
