/*
 * onCreate points RetrofitClient at the host string resource and replaces UserUtils.currUser with
 * an Account built from the launch extras, so every later request carries this user. Unless the
 * intro is already open, it shows a loading dialog, builds an ErpSDKDetectionRequest from the
 * extras and calls Repository.createErpSDKDetection in lifecycleScope. Success opens
 * DMIntroActivity with the returned car id through launcherDetection, and failure shows an alert
 * and finishes. The introLaunched flag, saved in instance state, stops a recreated activity from
 * creating a second task while the intro is still open.
 */
package com.beldetor.detection.ui.dm

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.beldetor.detection.R
import com.beldetor.detection.common.utils.UserUtils
import com.beldetor.detection.data.entity.Account
import com.beldetor.detection.data.repository.Repository
import com.beldetor.detection.data.repository.RetrofitClient
import com.beldetor.detection.data.request.detection.ErpSDKDetectionRequest
import com.beldetor.detection.ui.dmintro.DMIntroActivity
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.dialog.LoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Entry of the detection module for a host page (SDK detection): signs the host's user in as the
 * module's SDK user, creates the detection task for the vehicle and opens its description; when
 * the report is done the result carries "checkCompleted", otherwise it has no data.
 */
class DetectionModuleActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null

    /**
     * Set once DMIntroActivity is launched and carried across recreation, so a recreated activity
     * waits for the pending result instead of repeating the request.
     */
    private var introLaunched = false

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity starts. Only an OK result that has the checkCompleted extra is forwarded; anything
     * else, including an OK result without that extra, becomes RESULT_CANCELED with no data.
     */
    private val launcherDetection = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data?.hasExtra("checkCompleted") == true) {
            setResult(RESULT_OK, result.data)
        } else {
            setResult(RESULT_CANCELED)
        }
        // Either way this activity closes, handing the host the result just set.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any request; RetrofitClient's setter discards its cached service when the
        // value changes, so the next call builds one for this host.
        RetrofitClient.baseUrl = getString(R.string.host)

        // Runs on every creation, recreation included, so the extras always replace whatever user
        // UserUtils held before.
        UserUtils.currUser = Account().apply {
            appId = intent.getStringExtra("appId")
            userId = intent.getStringExtra("userId")
            userName = intent.getStringExtra("userName")
            groupId = intent.getStringExtra("groupId")
            // Missing flag extras default to false.
            showShuiPaoBlock = intent.getBooleanExtra("showShuiPaoBlock", false)
            showSaveAnswerBlock = intent.getBooleanExtra("showSaveAnswerBlock", false)
            userSDK = true
        }

        // A restored true flag means the intro is already running; returning here skips the dialog
        // and the request, and launcherDetection still receives the intro's result.
        introLaunched = savedInstanceState?.getBoolean("introLaunched") == true
        if (introLaunched) return

        loadingDialog = Utils.createProgressDialog2(this, "加载中...")
        loadingDialog?.show()

        val request = ErpSDKDetectionRequest().apply {
            groupID = intent.getStringExtra("groupId")
            bussinessID = intent.getStringExtra("businessId")
            bussinessType = intent.getStringExtra("businessType")
            vin = intent.getStringExtra("vin")
            oem_store_code = intent.getStringExtra("oemStoreCode")
            fuel_type = intent.getStringExtra("fuelType")
            extParams = intent.getStringExtra("extParams")
        }
        // lifecycleScope cancels this coroutine when the activity is destroyed, so no alert is
        // raised on a destroyed screen.
        lifecycleScope.launch {
            // The try yields the failure message; success returns from the launch early, so
            // everything after the try is the failure path.
            val message = try {
                val response = Repository().createErpSDKDetection(request)
                // Success needs errorcode 0 and data that Utils.stringIsValid accepts, which is
                // then passed on as the carId extra; errorcode 0 without such data counts as a
                // failure.
                if (response.errorcode == 0 && Utils.stringIsValid(response.data)) {
                    loadingDialog?.dismiss()
                    // Set before launching, so a recreation while the intro is open does not start
                    // a second task.
                    introLaunched = true
                    launcherDetection.launch(Intent(this@DetectionModuleActivity, DMIntroActivity::class.java)
                        .putExtra("carId", response.data))
                    return@launch
                }
                // The server's message if it is not empty, otherwise a fixed fallback text.
                Utils.toString(response.message).ifEmpty { "检测任务创建失败" }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not turned into the network-error alert.
                throw e
            } catch (e: Exception) {
                "网络异常，请稍后重试"
            }
            loadingDialog?.dismiss()
            // The alert's callback finishes the activity without setting a result, so the host
            // receives RESULT_CANCELED.
            Utils.forceAlert(this@DetectionModuleActivity, message) { finish() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("introLaunched", introLaunched)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not stay attached to the destroyed
        // window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
