/*
 * Runs the dealer's wallet screen: a RecyclerView holding a balance card and a row of two tabbed
 * lists, filled from one wallet-detail request. bindView looks up CWUserInfoService, wires the
 * views and the adapter, builds the header and then calls loadData. Each load, whether the first
 * one, a pull-to-refresh routed through the main-looper handler, or a return from cash-out, ends
 * in setFinish, which rebuilds the two list items from dataDetail and may open a dialog.
 * dataDetail is the state shared by the card, the copy buttons, cash-out and the dialogs. Each of
 * the three dialog fragments is held in one field, dismissed before it is replaced and again on
 * destroy.
 */
package com.beldetor.business.activity.user.wallet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.entity.user.CWAppDealerWalletGetDetail
import com.beldetor.business.entity.user.CWAppDealerWalletTab
import com.beldetor.business.fragment.auction.CWCapitalFlowFragment
import com.beldetor.business.fragment.user.CWFrozenAmountFragment
import com.beldetor.business.fragment.user.CWWalletIdentityDiffFragment
import com.beldetor.business.fragment.user.CWWalletIntroFragment
import com.beldetor.business.fragment.user.CWWalletLogOffFragment
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.view.persistent.ParentRecyclerView
import com.beldetor.business.view.persistent.helper.WalletManagerSyncScrollHelper
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.lidroid.xutils.http.ResponseInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CWWalletManagerActivity : CWCommonBaseActivity(), View.OnClickListener {
    /**
     * Assigned in the init block at the end of the class; it only reacts to message 1, which the
     * pull-to-refresh listener sends.
     */
    private val handler: Handler
    private var service: CWUserInfoService? = null
    /**
     * Latest wallet detail; only onSuccess of the detail request assigns it, so a failed request
     * leaves the previous value in place.
     */
    private var dataDetail: CWAppDealerWalletGetDetail? = null
    private lateinit var toolbar: Toolbar
    private var adapter: BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>? = null
    /**
     * Set when the tab row is built, so that updateTabTitle can reach the second tab later; it
     * stays null until the type-2 item has been bound once.
     */
    var tabLayoutOfAdapter: TabLayout? = null
    val tabFirstTitle = "流水明细"
    val tabSecondTitle = "冻结中"
    /**
     * Replaced with fresh instances each time the tab row is rebuilt; the pager adapter holds the
     * same objects.
     */
    var capitalFlowFragment : CWCapitalFlowFragment? = null
    var frozenAmountFragment : CWFrozenAmountFragment? = null
    private var tabFirstCount = 0
    private var tabSecondCount = 0

    /**
     * Each dialog field holds at most one live instance: the show methods dismiss and null the old
     * one before creating another.
     */
    private var walletIntroFragment: CWWalletIntroFragment? = null
    private var walletLogOffFragment: CWWalletLogOffFragment? = null
    private var identityDiffFragment: CWWalletIdentityDiffFragment? = null

    private lateinit var main_toolbar: ConstraintLayout
    private lateinit var main_refresh_layout: SmartRefreshLayout
    private lateinit var recyclerView: ParentRecyclerView

    override fun getContentView(): Int {
        return R.layout.activity_user_wallet_manager
    }

    override fun initData() {

    }

    /**
     * The order matters: initLayout must assign the lateinit toolbar before setTitle uses it, or
     * the access throws UninitializedPropertyAccessException.
     */
    override fun bindView() {
        service = ServiceUtils.getService(context, CWUserInfoService::class.java)
        account = UserUtils.getCurrUser(context)

        initLayout()

        // 标题栏及注销钱包入口
        setTitle()

        // 加载数据
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * Dismiss failures are swallowed so that one failing dialog cannot stop the others from being
     * cleared or skip super.onDestroy.
     */
    override fun onDestroy() {
        try {if (null != identityDiffFragment) { identityDiffFragment!!.dismiss() }; identityDiffFragment = null; } catch (ex: Exception) { }
        try {if (null != walletIntroFragment) { walletIntroFragment!!.dismiss() }; walletIntroFragment = null; } catch (ex: Exception) { }
        try {if (null != walletLogOffFragment) { walletLogOffFragment!!.dismiss() }; walletLogOffFragment = null; } catch (ex: Exception) { }

        super.onDestroy()
    }

    /**
     * Only a return from the cash-out screen reloads; REFRESH skips the progress dialog that the
     * first load shows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueConst.ACTIVITY_CODES.WALLET_CASH_OUT) {
            loadData(EnumConst.FreshActionType.REFRESH)
        }
    }

    /**
     * The header's right-hand action opens the wallet log-off confirmation, the same flow the
     * identity-mismatch dialog can start.
     */
    private fun setTitle(){
        CWActivityHeaderHelper(this).initHeader("我的钱包", true, "注销钱包", View.OnClickListener { dealerWalletLogOff() })
        toolbar.setContentInsetsAbsolute(0, 0)
        findViewById<TextView>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    /**
     * Views are looked up before initAdapter, because the refresh listener, the adapter and the
     * scroll helper all need them.
     */
    private fun initLayout() {
        main_toolbar = findViewById(R.id.main_toolbar)
        toolbar = findViewById(R.id.toolbar)
        main_refresh_layout = findViewById(R.id.main_refresh_layout)
        recyclerView = findViewById(R.id.recyclerView)

        initAdapter()
    }

    private fun initAdapter() {
        // The listener does not load directly; it posts message 1, and the handler calls
        // loadData(REFRESH) on the main looper.
        main_refresh_layout.setOnRefreshListener {
            handler.sendEmptyMessage(1)
        }

        // Multi-type adapter: type 1 is the balance card (the CWAppDealerWalletGetDetail itself),
        // and type 2 is the tab row (a CWAppDealerWalletTab placeholder); setFinish assigns these
        // types.
        adapter = object : BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>(ArrayList<CWListType>()){
            //初始化数据类型
            init{
                addItemType(1, R.layout.cw_item_wallet_manager_bank)
                addItemType(2, R.layout.cw_item_wallet_manager_tab)
            }

            // Binds by view type, so an item whose itemType matches neither 1 nor 2 gets no
            // binding.
            override fun convert(holder: BaseViewHolder, item: CWListType?) {
                when (holder.itemViewType) {
                    1 -> {
                        val currData = item as CWAppDealerWalletGetDetail?

                        var integer = ""
                        var decimal = ""
                        if(currData != null){
                            // Splits the formatted amount at the first dot so the two parts can be
                            // sized differently; for example, if formatAmount gives "1,234.50",
                            // integer is "1,234" and decimal becomes ".50元", and with no dot the
                            // whole string is the integer and decimal is just "元".
                            val amount = FloatUtils.formatAmount(currData.balanceAmont)
                            val index = amount.indexOf(".")
                            if (index > -1) {
                                integer = amount.substring(0, index)
                                decimal = amount.substring(index)
                                decimal += "元"
                            }else {
                                integer = amount
                                decimal = "元"
                            }
                        }

                        //0余额
                        val value = String.format("%s%s", integer, decimal)
                        val builder = SpannableString(value)
                        // The integer part is drawn at 24sp and the rest, including the unit, at
                        // 14sp; when currData is null both parts are empty and both spans cover
                        // zero characters.
                        builder.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 24)), 0, integer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.setSpan(AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), integer.length, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.setText(R.id.tvAvailableBalance, builder)

                        //0钱包名称
                        holder.setText(R.id.tvWalletName, String.format("(%s)", Utils.toString(currData?.name)))

                        //1已冻结
                        val isDongJie = currData !=null && currData.freezeAmont > 0
                        // setGone shows the frozen-amount label only when the frozen amount is
                        // above zero and hides it otherwise.
                        holder.setGone(R.id.tvFreezeAmount, isDongJie)
                        if (isDongJie) {
                            holder.setText(R.id.tvFreezeAmount, "已冻结" + FloatUtils.formatDouble(currData?.freezeAmont, "--", "元", 1))
                        }

                        // These child clicks are handled in setOnItemChildClickListener below,
                        // which reads dataDetail rather than the bound item.
                        holder.addOnClickListener(R.id.tvCashOut)// 提现
                        holder.addOnClickListener(R.id.tvRecharge)// 充值
                        holder.addOnClickListener(R.id.tvKHNoCopy)
                        holder.addOnClickListener(R.id.tvKHUserCopy)
                        holder.addOnClickListener(R.id.tvKHBankCopy)
                    }

                    // Rebinding this row does not rebuild the pager when two tabs already exist;
                    // it only refreshes the two existing fragments.
                    2 -> {
                        val titles: MutableList<String> = ArrayList()
                        titles.add(tabFirstTitle)//流水明细
                        titles.add(tabSecondTitle)//冻结中

                        val tabLayout: TabLayout = holder.getView(R.id.tabLayout)
                        val tabViewPager: ViewPager = holder.getView(R.id.tabViewPager)

                        //判断是否需要更新数据
                        var isChange = true
                        // Tab count equal to the two titles means the row was built on an earlier
                        // bind.
                        if (tabLayout.tabCount > 0 && tabLayout.tabCount == titles.size) {
                            isChange = false
                        }

                        // If the pager adapter or its pages are not of the expected types, the
                        // cast throws and the row is rebuilt instead.
                        if (!isChange) {
                            try {
                                (tabViewPager.adapter as StateFragmentAdapter).getItem(0).let { (it as CWCapitalFlowFragment).refresh() }//流水明细
                                (tabViewPager.adapter as StateFragmentAdapter).getItem(1).let { (it as CWFrozenAmountFragment).refresh() }//冻结中
                            } catch (ignored: Exception) {
                                isChange = true
                            }
                        }

                        // A full rebuild creates new fragments, clears the old tabs and pages,
                        // adds two custom-view tabs and links the pager and the tabs in both
                        // directions.
                        if (isChange) {
                            tabLayoutOfAdapter = tabLayout

                            capitalFlowFragment = CWCapitalFlowFragment.newInstance()
                            frozenAmountFragment = CWFrozenAmountFragment.newInstance()
                            val fragmentList: MutableList<Fragment> = ArrayList()
                            fragmentList.add(capitalFlowFragment!!)
                            fragmentList.add(frozenAmountFragment!!)

                            // Removing the old tabs first keeps the count at exactly two, which
                            // the reuse check above depends on.
                            tabLayout.removeAllTabs()
                            tabViewPager.removeAllViews()

                            //added first tab
                            run {
                                val tab = tabLayout.newTab()
                                val tabItem = View.inflate(context, R.layout.layout_tab_wallet_item, null)
                                val textView = tabItem.findViewById<TextView>(R.id.textView)
                                textView.text = tabFirstTitle
                                textView.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c21)
                                (tab.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                                tab.text = tabFirstTitle
                                tab.customView = tabItem
                                tabLayout.addTab(tab)
                            }

                            //added second tab
                            run {
                                val tab = tabLayout.newTab()
                                val tabItem = View.inflate(context, R.layout.layout_tab_wallet_item, null)
                                val textView = tabItem.findViewById<TextView>(R.id.textView)
                                textView.text = tabSecondTitle
                                textView.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c21)
                                (tab.view as ViewGroup).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                                tab.text = tabSecondTitle
                                tab.customView = tabItem
                                tabLayout.addTab(tab)
                            }

                            // Clears page listeners so that a rebuild does not stack a second copy
                            // of the page-to-tab sync.
                            tabViewPager.clearOnPageChangeListeners()
                            val pagerAdapter = StateFragmentAdapter(supportFragmentManager, fragmentList)
                            tabViewPager.adapter = pagerAdapter

                            //add listener
                            tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrollStateChanged(state: Int) {}
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                                // Keeps the tab selection in step with swiping; the bound check
                                // guards against a page index that has no tab.
                                override fun onPageSelected(position: Int) {
                                    try {
                                        if (null != tabLayout && position < tabLayout.tabCount) {
                                            tabLayout.getTabAt(position)!!.select()
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            })

                            //add listener
                            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                // Tapping a tab moves the pager and restyles the tab; the matching
                                // onTabUnselected call restyles the previous one.
                                override fun onTabSelected(tab: TabLayout.Tab) {
                                    try {
                                        if (null != tabViewPager.adapter && tab.position < tabViewPager.adapter!!.count) {
                                            tabViewPager.currentItem = tab.position
                                            changeTab(tab, true)
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab) {
                                    changeTab(tab, false)
                                }

                                override fun onTabReselected(tab: TabLayout.Tab) {}
                            })

                            //init selected
                            try {
                                // No selection event fires for the initial tab, so it is styled as
                                // selected by hand here.
                                val firstTab = tabLayout.getTabAt(tabLayout.selectedTabPosition)!!
                                changeTab(firstTab, true)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
            }

            // Both states use 14sp text and differ in bold, colour and background; the custom view
            // must be a RelativeLayout holding R.id.textView, otherwise the cast or the !! throws
            // and is only logged.
            fun changeTab(tab: TabLayout.Tab, selected: Boolean) {
                try {
                    if (selected) {
                        val customView = tab.customView as RelativeLayout?
                        val textView: TextView = customView!!.findViewById(R.id.textView)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        textView.paint.isFakeBoldText = true
                        textView.setTextColor(ContextCompat.getColor(context, R.color.pri_color))
                        textView.setBackgroundResource(R.drawable.cw_bg_fff7f2_border_ff6600_c21)
                    } else {
                        val customView = tab.customView as RelativeLayout?
                        val textView: TextView = customView!!.findViewById(R.id.textView)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        textView.paint.isFakeBoldText = false
                        textView.setTextColor(ContextCompat.getColor(context, R.color.title_nav))
                        textView.setBackgroundResource(R.drawable.cw_bg_trans_border_332d29_c21)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // The helper is given the toolbar and then attached to the list's scrolling and to the
        // refresh layout's pull-down.
        val syncScrollHelper = WalletManagerSyncScrollHelper(this, main_toolbar)
        syncScrollHelper.initLayout()

        syncScrollHelper.syncRecyclerViewScroll(recyclerView)
        syncScrollHelper.syncRefreshPullDown(main_refresh_layout)

        // The copy buttons copy the bank card number, the account holder name and the bank name as
        // plain text; they do nothing until dataDetail has loaded.
        adapter!!.setOnItemChildClickListener({
                adapter: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            if (view.id == R.id.tvKHNoCopy) {
                if (dataDetail != null) {
                    val noValue = Utils.toString(if (dataDetail != null) dataDetail!!.bankCardNo else null)
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("text", noValue))
                    Utils.toast(context, "已复制")
                }
            } else if (view.id == R.id.tvKHUserCopy) {
                if (dataDetail != null) {
                    val noValue = Utils.toString(if (dataDetail != null) dataDetail!!.bankKhName else null)
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("text", noValue))
                    Utils.toast(context, "已复制")
                }
            } else if (view.id == R.id.tvKHBankCopy) {
                if (dataDetail != null) {
                    val noValue = Utils.toString(if (dataDetail != null) dataDetail!!.bankName else null)
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("text", noValue))
                    Utils.toast(context, "已复制")
                }
            } else if (view.id == R.id.tvCashOut) {
                cashOut()
            } else if (view.id == R.id.tvRecharge) {
                // Recharge first shows the identity-mismatch dialog when isNameDisaccord is 1, and
                // otherwise the wallet intro with the bank details.
                if (dataDetail != null && dataDetail!!.isNameDisaccord == 1) {
                    showIdentityDiffDialog()
                } else {
                    showWalletIntroDialog()
                }
            }
        })
    }


    /**
     * NONE is the first load and shows a blocking progress dialog; REFRESH shows nothing, because
     * the pull-down header already indicates progress.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        if (action === EnumConst.FreshActionType.NONE) {
            showProgressDialog("加载中...")
        } else if (action === EnumConst.FreshActionType.REFRESH) {}

        if (service != null) {
            // The request is only sent when the service lookup in bindView returned one.
            service!!.appDealerWalletGetDetail(object : BussinessCallBack<CWAppDealerWalletGetDetail>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    Utils.toast(context, errorMessage)
                }

                // Stores a null result as well, which makes setFinish clear the list.
                override fun onSuccess(result: ResponseInfo<CWAppDealerWalletGetDetail>?) {
                    super.onSuccess(result)
                    dataDetail = result?.result
                }

                // Runs after success or failure, so the list is rebuilt and the progress
                // indicators are cleared either way, then the list scrolls back to the top.
                override fun onFinish() {
                    super.onFinish()
                    setFinish()
                    try {
                        recyclerView.smoothScrollToPosition(0)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Builds the adapter data from scratch: with a detail it holds the card item (type 1) followed
     * by an empty tab placeholder (type 2), and without one the list is empty.
     */
    private fun setFinish() {
        val list: MutableList<CWListType> = ArrayList()
        if (dataDetail != null) {
            dataDetail!!.itemType = 1
            list.add(dataDetail!!)

            val tabList = CWAppDealerWalletTab()
            tabList.itemType = 2
            tabList.tradeList = ArrayList()
            tabList.freezeList = ArrayList()
            list.add(tabList)
        }

        // setNewData replaces the whole list, which rebinds the tab row and triggers its
        // reuse-or-rebuild check.
        if (adapter != null) {
            adapter!!.setNewData(list)
        }

        main_refresh_layout.finishRefresh()
        dismissProgressDialog()


        // The identity mismatch takes priority and is shown on every load; the intro only shows
        // when isOpenConfirm is 1 and the per-user flag is unset.
        try {
            if (null != dataDetail && dataDetail!!.isNameDisaccord == 1) {
                showIdentityDiffDialog()
            } else if (null != dataDetail && dataDetail!!.isOpenConfirm == 1) {
                // The flag key is per user, and it is set right after the first display, so the
                // automatic intro appears once per user on this device.
                val key = "SP_WalletIntro_" + Utils.toString(if (account != null) account!!.userID else null)
                val isShow = CWSharedPreferencesUtils.getBoolean(context, key)
                if (!isShow) {
                    showWalletIntroDialog()
                    CWSharedPreferencesUtils.putBoolean(context, key, true)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Stores the count and rewrites the second tab's label as the title followed by the count in
     * brackets, for example "冻结中(3)" for 3; it does nothing before the tab row exists.
     */
    fun updateTabTitle(inTabTitleNumOfSecond: Int) {
        tabSecondCount = inTabTitleNumOfSecond
        try {
            // Reads the label from the tab's custom view, because tab.text is not what the custom
            // layout displays.
            val tab: TextView? = tabLayoutOfAdapter?.getTabAt(1)?.customView?.findViewById<View>(R.id.textView) as TextView?
            if(tab != null){
                tab.text = String.format("%s(%s)", tabSecondTitle, Utils.toString(tabSecondCount))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cash-out needs a loaded detail with a balance above zero; otherwise, including a zero or
     * negative balance, it only shows a toast.
     */
    private fun cashOut(){
        if (dataDetail != null) {
            if (dataDetail != null && dataDetail!!.balanceAmont <= 0) {
                Utils.toast(context, "暂无可提现余额")
                return
            }
            // Started for result so that onActivityResult can reload the balance afterwards.
            startActivityForResult(Intent(context, CWWalletCashOutActivity::class.java), ValueConst.ACTIVITY_CODES.WALLET_CASH_OUT)
        } else {
            Utils.toast(context, "暂无可提现余额")
        }
    }

    /**
     * Does nothing without a detail; the dialog is given the balance, the dealer name and the
     * wallet name.
     */
    private fun showIdentityDiffDialog(){
        try {
            if (null == dataDetail) { return }
            // Dismisses any earlier instance so that only one mismatch dialog is ever open.
            if (null != identityDiffFragment) { identityDiffFragment!!.dismiss() }; identityDiffFragment = null

            identityDiffFragment = CWWalletIdentityDiffFragment.newInstance(dataDetail!!.balanceAmont, dataDetail!!.dealerName, dataDetail!!.name)
            if (null != identityDiffFragment) {
                identityDiffFragment!!.setCallback(object : CWWalletIdentityDiffFragment.Callback {
                    // Each callback closes the dialog and clears the field before starting
                    // cash-out or log-off, so that flow's own dialogs do not appear over it.
                    override fun onTiXian() {
                        try {
                            if (null != identityDiffFragment) {
                                identityDiffFragment!!.dismiss()
                            }
                            identityDiffFragment = null
                        } catch (ignored: Exception) {
                        }
                        cashOut()
                    }

                    override fun onLogOff() {
                        try {
                            if (null != identityDiffFragment) {
                                identityDiffFragment!!.dismiss()
                            }
                            identityDiffFragment = null
                        } catch (ignored: Exception) {
                        }
                        dealerWalletLogOff()
                    }
                })
            }
            if (identityDiffFragment != null) {
                identityDiffFragment!!.show(supportFragmentManager, "CWWalletIntroFragment")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike the mismatch dialog, this one still opens with a null dataDetail, passing nulls for
     * the bank details.
     */
    private fun showWalletIntroDialog(){
        try {
            if (null != walletIntroFragment) { walletIntroFragment!!.dismiss() }; walletIntroFragment = null

            // Utils.toNumeric turns the nullable isOpenConfirm flag into the number the dialog
            // expects.
            walletIntroFragment = CWWalletIntroFragment.newInstance(Utils.toNumeric(if (dataDetail != null) dataDetail!!.isOpenConfirm else null),
                dataDetail?.bankCardNo, dataDetail?.bankKhName, dataDetail?.bankName, dataDetail?.name)
            if (walletIntroFragment != null) {
                walletIntroFragment!!.show(supportFragmentManager, "CWWalletIntroFragment")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    //注销钱包
    private fun dealerWalletLogOff() {
        // A dismiss failure is ignored so that the field is still cleared and a new confirmation
        // can be shown.
        try {if (null != walletLogOffFragment) { walletLogOffFragment!!.dismiss() }} catch (ignored: Exception) { }
        walletLogOffFragment = null

        try {
            walletLogOffFragment = CWWalletLogOffFragment.newInstance()
            if (walletLogOffFragment != null) {
                // Runs when the user confirms: it closes the confirmation, shows progress and asks
                // the server to log the wallet off.
                walletLogOffFragment!!.setCallback {
                    try {if (null != walletLogOffFragment) { walletLogOffFragment!!.dismiss() }} catch (ignored: Exception) {}
                    walletLogOffFragment = null
                    showProgressDialog()

                    //service
                    if (service != null) {
                        service!!.dealerWalletLogOff(object : BussinessCallBack<Int?>() {
                            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                                Utils.toast(context, errorMessage)
                            }

                            // On success the screen returns RESULT_OK to its caller and closes; on
                            // failure it only shows the server message and stays open.
                            override fun onSuccess(result: ResponseInfo<Int?>?) {
                                super.onSuccess(result)

                                Utils.toast(context, "已注销")
                                setResult(RESULT_OK)
                                finish()
                            }

                            // Always hides the progress dialog that the confirmation callback
                            // opened.
                            override fun onFinish() {
                                super.onFinish()
                                dismissProgressDialog()
                            }
                        })
                    }
                }
            }
            if (walletLogOffFragment != null) {
                walletLogOffFragment!!.show(supportFragmentManager, "CWWalletLogOffFragment")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Required by View.OnClickListener; the clicks in this screen are handled by the header
     * callback and the adapter's child listener instead.
     */
    override fun onClick(v: View?) {
    }

    /**
     * Creates the handler on the main looper, so a refresh message always calls loadData on the UI
     * thread.
     */
    init {
        val mainLooper = Looper.getMainLooper()
        handler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                // Only message 1 triggers a reload; any other value falls through to the default
                // handling.
                if (msg.what == 1) {
                    loadData(EnumConst.FreshActionType.REFRESH)
                }
                super.handleMessage(msg)
            }
        }
    }
}
