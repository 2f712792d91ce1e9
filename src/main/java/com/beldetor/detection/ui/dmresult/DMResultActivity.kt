package com.beldetor.detection.ui.dmresult

import android.content.Intent
import com.beldetor.detection.R
import com.beldetor.library.helper.h5.BaseX5WebActivity

/**
 * 检测结果: shows the submitted report (extra "reportUrl"); leaving it tells the caller that the
 * check is completed.
 */
class DMResultActivity : BaseX5WebActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_test_repost_preview
    }

    override fun setDefaultPararm() {
        super.setDefaultPararm()
        intent?.getStringExtra("reportUrl")?.let { setUrl(it) }
        setDefaultTitle("检测报告")
    }

    override fun finish() {
        setResult(RESULT_OK, Intent()
            .putExtra("carId", intent?.getStringExtra("carId"))
            .putExtra("checkCompleted", true))
        super.finish()
    }
}
