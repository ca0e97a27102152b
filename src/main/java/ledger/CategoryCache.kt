/*
 * Persists the expense and income category lists and the tab list through SpStore under one table,
 * and keeps in-memory maps from category id to name plus a default id for each kind. The maps and
 * defaults are filled only when applyConfig saves lists, not when lists are loaded. Until
 * applyConfig has run in the process, name lookups fall back to "其他".
 */
package ledger

import com.book.keep.auto.cate.CateEntity
import com.book.keep.bean.Config
import com.book.keep.bean.TabEntity
import com.smart.scan.library.util.SpStore

/**
 * 类别缓存，用于快速访问
 */
object CategoryCache {

    private const val tableName = "table_config"
    private const val expenseCatesKey = "key_expense_cates"
    private const val incomeCatesKey = "key_income_cates"
    private const val tabListKey = "key_tab_list"

    // 快速查找map
    private val expenseCateNames = HashMap<Int, String>()
    /**
     * Both maps only gain or overwrite entries on each save; nothing here removes them.
     */
    private val incomeCateNames = HashMap<Int, String>()

    /**
     * Used until a non-empty list is saved, which makes its first entry the default; the setters
     * can override either value.
     */
    private var defaultExpenseCate: Int = 1001
    private var defaultIncomeCate: Int = 2001

    private fun loadExpenseCates(): ArrayList<CateEntity> {
        // Falls back to an empty list when SpStore returns null or a list that is not an
        // ArrayList.
        return SpStore.getList(tableName, expenseCatesKey, CateEntity::class.java) as? ArrayList<CateEntity> ?: arrayListOf()
    }

    private fun loadIncomeCates(): ArrayList<CateEntity> {
        return SpStore.getList(tableName, incomeCatesKey, CateEntity::class.java) as? ArrayList<CateEntity> ?: arrayListOf()
    }

    private fun saveExpenseCates(cates: ArrayList<CateEntity>?) {
        // A null list leaves both storage and cache untouched; an empty list is stored but keeps
        // the old default and names.
        if (cates != null) {
            SpStore.putList(tableName, expenseCatesKey, cates)
            cacheExpenseNames(cates)
        }
    }

    private fun cacheExpenseNames(cates: ArrayList<CateEntity>?) {
        if (!cates.isNullOrEmpty()) {
            // The first category becomes the default, e.g. saving categories 1005 then 1002 sets
            // 1005.
            defaultExpenseCate = cates[0].cate
            for (cate in cates) {
                expenseCateNames[cate.cate] = cate.name
            }
        }
    }

    private fun cacheIncomeNames(cates: ArrayList<CateEntity>?) {
        if (!cates.isNullOrEmpty()) {
            defaultIncomeCate = cates[0].cate
            for (cate in cates) {
                incomeCateNames[cate.cate] = cate.name
            }
        }
    }

    private fun saveIncomeCates(cates: ArrayList<CateEntity>?) {
        if (cates != null) {
            SpStore.putList(tableName, incomeCatesKey, cates)
            cacheIncomeNames(cates)
        }
    }

    private fun saveTabs(tabs: ArrayList<TabEntity>?) {
        if (tabs != null) {
            SpStore.putList(tableName, tabListKey, tabs)
        }
    }

    fun getTabListKey(): String = tabListKey

    /**
     * 所有类别：支出类别与收入类别
     */
    fun getAllCates(): List<ArrayList<CateEntity>> {
        // Index 0 holds expense categories and index 1 income categories, each read fresh from
        // storage.
        return arrayListOf<ArrayList<CateEntity>>().apply {
            add(loadExpenseCates())
            add(loadIncomeCates())
        }
    }

    fun getDefaultCate(expend: Boolean): Int {
        return if (expend) {
            defaultExpenseCate
        } else {
            defaultIncomeCate
        }
    }

    fun getExpenseName(cate: Int): String {
        return expenseCateNames[cate] ?: "其他"
    }

    fun getIncomeName(cate: Int): String {
        return incomeCateNames[cate] ?: "其他"
    }

    fun getExpenseCatesKey(): String = expenseCatesKey

    fun getIncomeCatesKey(): String = incomeCatesKey

    fun getDefaultExpenseCate(): Int = defaultExpenseCate

    fun getDefaultIncomeCate(): Int = defaultIncomeCate

    fun loadTabs(): ArrayList<TabEntity> {
        return SpStore.getList(tableName, tabListKey, TabEntity::class.java) as? ArrayList<TabEntity> ?: arrayListOf()
    }

    /**
     * Each part is saved independently, so a config whose category lists are null leaves those
     * lists and the cache as they were.
     */
    fun applyConfig(config: Config) {
        saveExpenseCates(config.expenseCates)
        saveIncomeCates(config.incomeCates)
        saveTabs(config.tabs)
    }

    fun getTableName(): String = tableName

    fun setDefaultIncomeCate(cate: Int) {
        defaultIncomeCate = cate
    }

    fun setDefaultExpenseCate(cate: Int) {
        defaultExpenseCate = cate
    }

}
