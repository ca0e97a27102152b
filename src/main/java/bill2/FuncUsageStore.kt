/*
 * Keeps a one-way flag in the "table_main" store: markFuncUsed writes 0, and no method here writes
 * 1 back.
 */
package bill2

import com.smart.scan.library.util.SpStore

class FuncUsageStore {
    companion object {
        private const val TABLE_NAME = "table_main"
        private const val KEY_FUNC_USED = "key_func_used"

        /**
         * Returns 1 until [markFuncUsed] has been called, then 0.
         */
        fun getFuncUsed(): Int {
            return SpStore.getInt(TABLE_NAME, KEY_FUNC_USED, 1)
        }

        fun markFuncUsed() {
            SpStore.putInt(TABLE_NAME, KEY_FUNC_USED, 0)
        }
    }

}
