/*
 * Shows a payment screen whose buttons close it, open PayProtocolActivity, or start an Alipay
 * purchase. A purchase first creates an order through ContrastBackend on an IO coroutine. It then
 * runs the Alipay SDK's payV2 on a separate thread and posts the SDK result to mHandler. The
 * handler triggers a fresh VIP status query and stores the answer in shared preferences as "1" or
 * "0" under "pay_status"/"pay_status_key". The stored flag therefore follows the backend's answer,
 * not the SDK result string.
 */
package com.gartadex.python.activitys

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.contrast.backend.ContrastBackend
import com.contrast.backend.entity.response.AliPayOrderResponseData
import com.contrast.backend.entity.response.MobileVipResponseData
import com.gyf.immersionbar.ImmersionBar
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.lib_base.net.BaseBack
import com.gartadex.lib_base.utils.SPUtil
import com.gartadex.python.R
import com.gartadex.python.net.Api
import com.gartadex.python.utils.MathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayActivity : BaseActivity() {

    private var type: Int = 1

    private val REQUEST_STATUS = "9000"

    // After a payment attempt, refresh the VIP status from the backend
    private val mHandler: Handler = object : Handler(){
        // Runs on the looper of the thread that built the handler, which is the main thread
        // because the field is initialised while the activity is constructed. It reads neither
        // msg.what nor msg.obj, so every message launches one status query on an IO coroutine.
        override fun handleMessage(msg: Message) {
           lifecycleScope.launch(Dispatchers.IO) {
               var instance = ContrastBackend.getInstance(mContext)
               var obtainVipStatus = instance.obtainVipStatus()
               // A response without data (e.g. a failed request) leaves pay_status as it was.
               var obtainVipStatusData: MobileVipResponseData = obtainVipStatus.data as MobileVipResponseData? ?: return@launch
               // Each successful query overwrites the stored flag, so a later non-VIP answer
               // resets an earlier "1" back to "0".
               if(obtainVipStatusData.isVip()){
                   SPUtil.save(mContext,"pay_status","pay_status_key","1")
               }else{
                   SPUtil.save(mContext,"pay_status","pay_status_key","0")
               }
           }
        }

    }




    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_pay_layout
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
    }

    //获取Vip状态
    private fun getVipData() {
        val vipMark = MathUtils.getBlueId(mContext)
        val api = Api(mContext)
        api.setRedirect(false)
        api.getAllVip(vipMark, object : IBaseRequestImp<BaseBack> {
            override fun onRequestSuccess(baseBack: BaseBack) {
                if (TextUtils.isEmpty(baseBack.data as CharSequence?)) {
                    SPUtil.save(mContext, "pay_status", "pay_status_key", "0")
                } else {
                    SPUtil.save(mContext, "pay_status", "pay_status_key", "1")
                }
                finish()
            }
        })

    }


    private fun initView() {
        ImmersionBar.with(this).init()
        setStatusBar()

        var textPaint = findViewById<TextView>(R.id.oldMoney).paint
        // Assigning flags replaces any flags the paint already had, leaving only strike-through on
        // the oldMoney text.
        textPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        //back
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

        //Pay
        findViewById<TextView>(R.id.payTextClick).setOnClickListener {
            // Opens the protocol screen on top, and this activity stays in the back stack beneath
            // it.
            PayProtocolActivity.startActivity(mContext)
        }

        //ToPay
        findViewById<TextView>(R.id.toPayClick).setOnClickListener {
            toAliPay()
        }
    }

    private var clickNumber = 0

    override fun onResume() {
        super.onResume()
        if (clickNumber >= 1) {
            clickNumber++
            if (clickNumber >= 2) {
                SPUtil.save(mContext, "pay_status", "pay_status_key", "1")
            }
        }
    }

    /**
     * Creates the order with the fixed argument 36 and the id from MathUtils.getBlueId. Payment
     * starts only when response.success is true, and an unsuccessful response ends without any
     * message to the user.
     */
    private fun toAliPay() {
        var blueId = MathUtils.getBlueId(mContext)
        lifecycleScope.launch(Dispatchers.IO){
            var instance = ContrastBackend.getInstance(mContext)
            var response = instance.createOrderByAliPay(36,blueId)
            if(response.success){
                // PayTask.payV2 blocks until the Alipay flow returns, so it runs on its own thread
                // instead of the main thread.
                val runnable = Runnable {
                    val alipay = PayTask(this@PayActivity)
                    // Assumes data is an AliPayOrderResponseData whenever success is true, and
                    // passes orderInfo.sign to payV2 as the order string.
                    val orderInfo = response.data as AliPayOrderResponseData
                    val result = alipay.payV2(orderInfo.sign, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    // Handing the result to mHandler is what triggers the VIP status refresh after
                    // each payment attempt, whatever its outcome.
                    mHandler.sendMessage(msg)
                }
                val payThread = Thread(runnable)
                payThread.start()
            }
        }
    }




    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayActivity::class.java))
        }
    }
}
