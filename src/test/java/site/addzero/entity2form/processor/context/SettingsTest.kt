/*
 * Tests how the shared Settings object exports and restores its values through toOptions and
 * fromOptions, and how merge folds contexts into Settings. ModuleContext supplies those contexts.
 * All tests share one Settings object, so each one checks the complete expected map.
 */
package site.addzero.entity2form.processor.context

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame

/** Another module's context, backed by its options map, as a caller of merge hands it in. */
class ModuleContext(vararg options: Pair<String, String>) : SettingContext {
    /**
     * Each property below reads and writes its own key here through map delegation, so reading a
     * key that was never given throws NoSuchElementException.
     */
    private val options = mutableMapOf(*options)
    override var sharedComposeSourceDir: String by this.options
    override var formPackageName: String by this.options
    override var iso2DataProviderPackage: String by this.options
    override var isomorphicPackageName: String by this.options
    override var enumOutputPackage: String by this.options
    /**
     * Returns the backing map itself, which holds only the pairs given or put since.
     */
    override fun toOptions(): Map<String, String> = options
    /**
     * putAll overwrites matching keys and adds new ones but removes none.
     */
    override fun fromOptions(options: Map<String, String>) = this.options.putAll(options)
}

class SettingsTest {
    companion object {
        /** Read when the class loads, before any test changes the shared object. */
        private val fresh = Settings.toOptions()
    }

    /**
     * Each test builds its expected map from these, and with + the right-hand pair wins.
     */
    private val defaults = mapOf(
        "sharedComposeSourceDir" to "",
        "formPackageName" to "site.addzero.generated.forms",
        "iso2DataProviderPackage" to "site.addzero.generated.forms.dataprovider",
        "isomorphicPackageName" to "site.addzero.generated.isomorphic",
        "enumOutputPackage" to "site.addzero.generated.enums",
    )

    @Test
    fun exportsDefaultsAndCurrentValues() {
        assertEquals(defaults, fresh)
        // An empty map returns every key to its default.
        Settings.fromOptions(emptyMap())
        Settings.enumOutputPackage = "app.enums"
        assertEquals(defaults + ("enumOutputPackage" to "app.enums"), Settings.toOptions())
    }

    @Test
    fun restoresGivenKeysDefaultsMissingOnesAndKeepsEmptyStrings() {
        // Set before the restore, so the check shows that a key left out of the map goes back to
        // its default.
        Settings.isomorphicPackageName = "app.isomorphic"
        val options = mapOf("sharedComposeSourceDir" to "shared/src", "formPackageName" to "app.forms", "enumOutputPackage" to "")
        Settings.fromOptions(options)
        // Every key is compared, so a key that toOptions and fromOptions name differently fails here.
        assertEquals(defaults + options, Settings.toOptions())
    }

    @Test
    fun mergesInOrderSkippingEmptyValuesIntoSettings() {
        // formPackageName ends as second.forms, while enumOutputPackage keeps first.enums because
        // second's value is empty; the empty isomorphicPackageName leaves the default.
        val first = ModuleContext("formPackageName" to "first.forms", "enumOutputPackage" to "first.enums", "isomorphicPackageName" to "")
        val second = ModuleContext("formPackageName" to "second.forms", "enumOutputPackage" to "", "isomorphicPackageName" to "")
        assertSame(Settings, merge(first, second))
        assertEquals(defaults + ("formPackageName" to "second.forms") + ("enumOutputPackage" to "first.enums"), Settings.toOptions())
        // With one context, merge returns that context itself rather than Settings.
        assertSame(first, merge(first))
        assertFailsWith<IllegalArgumentException> { merge() }
    }
}
