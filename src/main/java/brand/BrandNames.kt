/*
 * Groups brand name strings as compile-time constants in one object.
 */
package brand

/**
 * 品牌名集合
 */
object BrandNames {
    const val HUAWEI = "HUAWEI"
    const val HONOR = "HONOR"
    const val NOVA = "Nova"
    const val OPPO = "OPPO"
    const val VIVO = "VIVO"
}
