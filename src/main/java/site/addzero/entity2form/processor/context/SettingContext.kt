package site.addzero.entity2form.processor.context

/**
 * 设置上下文接口
 *
 * 定义所有模块通用的配置项
 */
interface SettingContext {
    /** Shared 层 Compose 源码目录 */
    var sharedComposeSourceDir: String

    /** 表单包名 */
    var formPackageName: String

    /** DataProvider 包名 */
    var iso2DataProviderPackage: String

    /** 同构类包名 */
    var isomorphicPackageName: String

    /** 枚举输出包名 */
    var enumOutputPackage: String

    /** 转换为选项 Map */
    fun toOptions(): Map<String, String>

    /** 从选项 Map 恢复 */
    fun fromOptions(options: Map<String, String>)
}

/**
 * 合并多个模块的设置上下文
 *
 * @param instances 要合并的上下文实例
 * @return 合并后的上下文
 */
fun merge(vararg instances: SettingContext): SettingContext {
    if (instances.isEmpty()) {
        throw IllegalArgumentException("At least one instance required for merge")
    }
    // A single instance is returned as-is, so Settings is not updated in that case.
    if (instances.size == 1) {
        return instances[0]
    }

    val merged = mutableMapOf<String, String>()

    // 按顺序合并,后面的覆盖前面的
    instances.forEach { instance ->
        instance.toOptions().forEach { (key, value) ->
            if (value.isNotEmpty()) {
                // Empty values are skipped so they never blank out an earlier non-empty one. A key
                // empty in every instance is absent and gets its default from fromOptions.
                merged[key] = value
            }
        }
    }

    // 将合并后的选项应用到 Settings 并返回
    return Settings.apply {
        // The result is always the shared Settings object, overwritten in place, so every
        // multi-instance merge returns the same object.
        fromOptions(merged)
    }
}
