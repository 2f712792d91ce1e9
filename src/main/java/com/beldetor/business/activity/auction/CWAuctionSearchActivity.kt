/*
 * An auction search screen that switches between three states: a keyword panel with local search
 * history and server hot keywords, a suggestion overlay fetched as the user types, and a results
 * area that pages between a vehicle fragment and, in some setups, an institution fragment. Typed
 * text, the IME search key, taps on history, hot or suggestion chips, and voice input all lead to
 * search(). search() can save the chosen HotCarKeyword to the local database, writes searchKey
 * back into the EditText, switches to the results state and refreshes the result fragments.
 * searchKey, clickItemOfLianXiang and selectedCities are the shared search state, and the public
 * getters at the end of the class expose them. initData must fill sourceFrom and searchKey before
 * bindView builds the views, because the hint, the tab set, the start state and the lazily created
 * vehicle fragment all read them.
 */
package com.beldetor.business.activity.auction

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.FlowLayoutManager
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace
import com.beldetor.business.entity.auction.HotCarKeyword
import com.beldetor.business.fragment.auction.CWAuctionSearchInstitutionFragment
import com.beldetor.business.fragment.auction.CWAuctionSearchVehicleFragment
import com.beldetor.business.fragment.auction.CWProvinceCityFragment
import com.beldetor.business.fragment.user.CWMicSearchFragment
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.adapter.StateFragmentAdapter
import com.beldetor.library.db.Databases
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.google.android.material.tabs.TabLayout
import com.lidroid.xutils.http.ResponseInfo

import org.xutils.db.sqlite.SqlInfo

/**
 * Implements View.OnClickListener itself, so the city label, clear icon, back icon, clear-history
 * text and mask all share the one onClick dispatcher.
 */
class CWAuctionSearchActivity : CWCommonBaseActivity(), View.OnClickListener {
    private lateinit var llTitleNormal: LinearLayout
    private lateinit var tvTitleNormalSelCity: TextView
    private lateinit var viewTitleNormalSelCityLine: View
    private lateinit var etTitleNormalSearch: EditText
    private lateinit var ivTitleNormalClearSearch: ImageView
    private lateinit var ivTitleNormalBack: ImageView

    private lateinit var ivTitleNormalRight: ImageView

    private lateinit var llTab: LinearLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var tabViewPager: ViewPager
    private lateinit var flSearchResult: FrameLayout

    private lateinit var flSearch: FrameLayout
    private lateinit var llLocalHotSearch: LinearLayout
    private lateinit var llLocalHistorySearch: LinearLayout
    private lateinit var tvClearLocalHistorySearch: TextView
    private lateinit var rvLocalHistorySearch: RecyclerView
    private lateinit var tvHotSearch: TextView
    private lateinit var rvHotSearch: RecyclerView
    private lateinit var rvSearch: RecyclerView
    private lateinit var viewMask: View

    private lateinit var flMicInputBox: FrameLayout //语音搜索对话框
    /**
     * Created once on first use; showMicSearchBox and hideMicSearchBox replace and remove this
     * same instance rather than building a new one.
     */
    private val micSearchFragment by lazy { CWMicSearchFragment.newInstance() }

    private val tabFirstTitleOfVehicle = "车辆" //第一层第一个tab名
    private val tabSecondTitleOfInstitution = "机构" //第一层第二个tab名
    /**
     * Lazy, so sourceFrom is read at first access inside initTab, after initData has copied it
     * from the intent.
     */
    private val vehicleFragment by lazy { CWAuctionSearchVehicleFragment.newInstance(sourceFrom) }
    private val institutionFragment by lazy { CWAuctionSearchInstitutionFragment.newInstance() }

    private lateinit var service: CWAuctionService

    /**
     * The suggestion request pair is built once in getAssociateKeywordGetList and reused; only
     * keywordName changes between calls.
     */
    private var associateKeywordSubRequest: AssociateKeywordGetListParamRequest? = null
    private var associateKeywordRequest: CWParamsRequest<AssociateKeywordGetListParamRequest>? =
        null

    /**
     * The hot-keyword request pair is built once in initSearchKeywordBox with top fixed at 12 and
     * reused on later calls.
     */
    private var hotKeywordSubRequest: HotCarKeywordGetListParamRequest? = null
    private var hotKeywordRequest: CWParamsRequest<HotCarKeywordGetListParamRequest>? = null

    private var hotSearchAdapter: CWAuctionSearchKeywordAdapter? = null //热门搜索适配器
    private var localHistorySearchAdapter: CWAuctionSearchKeywordAdapter? = null //本地历史搜索适配器
    private var searchAdapter: CWAuctionSearchAdapter? = null //联想搜索适配器

    /**
     * An empty list means no auction city is chosen; it is read only when sourceFrom is 5,
     * otherwise cities come from UserHelper.
     */
    private var selectedCities: List<CWCityALLByAuctionPlace> = ArrayList() //已选拍卖城市集合
    private var provinceCityFragment: CWProvinceCityFragment? = null //拍卖城市选择弹出框

    private var soureType = 0
    private var sourceFrom = 0
    private var searchKey = "" //用户输入关键字
    private var carKeywordID = 0 //车型关键字ID
    /**
     * The keyword behind the current search; getCarKeywordID reads its carKeywordID, and typed,
     * IME or voice searches replace it with a new HotCarKeyword that carries only the name.
     */
    private var clickItemOfLianXiang: HotCarKeyword? = null

    private var aiAssistantUtils: CWAiAssistantUtils? = null //AI对话助手

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_search
    }

    /**
     * Each extra is read only when present, so missing extras leave the defaults of 0 and the
     * empty string.
     */
    override fun initData() {
        intent?.let {
            if (intent.hasExtra("sourceFrom")) {
                sourceFrom = intent.getIntExtra("sourceFrom", 0)
            }
            if (intent.hasExtra("soureType")) {
                soureType = intent.getIntExtra("soureType", 0)
            }
            if (intent.hasExtra("searchKey")) {
                searchKey = Utils.toString(intent.getStringExtra("searchKey"))
            }
            if (intent.hasExtra("carKeywordID")) {
                carKeywordID = intent.getIntExtra("carKeywordID", 0)
            }
        }
    }

    override fun bindView() {
        setAutoHiddenKeyboard(false)

        service =
            ServiceUtils.getService(this, CWAuctionService::class.java)

        // Falls back to 0 when there is no signed-in account.
        userId = account?.userID ?: 0

        initView()
    }

    override fun onClick(v: View) {
        if (v == tvTitleNormalSelCity) {
            // Any open picker is dismissed and dropped first, so only one city dialog is ever
            // referenced; the new one gets the sourceFrom == 5 flag and the current selection.
            provinceCityFragment?.dismiss()
            provinceCityFragment = null
            provinceCityFragment =
                CWProvinceCityFragment.newInstance(sourceFrom == 5, selectedCities)
            provinceCityFragment?.setListener { selectedCityList ->
                provinceCityFragment?.dismiss()
                provinceCityFragment = null

                // A null or empty result clears the selection rather than keeping the previous
                // cities.
                selectedCities =
                    if (Utils.listIsValid(
                            selectedCityList
                        )
                    ) selectedCityList else ArrayList()

                setCityName(true)
                // Re-runs the current search with isCache false, so changing cities never writes
                // the keyword to history again.
                search(false)
            }
            provinceCityFragment?.show(supportFragmentManager, "CWProvinceCityFragment")
        } else if (v == ivTitleNormalClearSearch) {
            // setText("") also fires afterTextChanged, which shows state 1; the calls below then
            // reload only local history and bring focus and the keyboard back to the field.
            ivTitleNormalClearSearch.visibility = View.INVISIBLE
            searchKey = ""
            etTitleNormalSearch.setText(searchKey)

            initSearchKeywordBox(true)
            displaySearchBox(1)

            etTitleNormalSearch.isFocusable = true
            etTitleNormalSearch.isFocusableInTouchMode = true
            etTitleNormalSearch.requestFocus()
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(etTitleNormalSearch, 0)
        } else if (v == ivTitleNormalBack) {
            finish()
        } else if (v == tvClearLocalHistorySearch) {
            try {
                // Deletes every saved HotCarKeyword row; a failure is only printed, and the
                // history list is reloaded either way so the UI matches the table.
                Databases.create(context).delete(HotCarKeyword::class.java)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            initSearchKeywordBox(true)
        } else if (v == viewMask) {
            // Tapping the mask hides only the suggestion overlay; the keyword panel and results
            // keep their visibility.
            flSearch.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from city selection refreshes the city label and re-runs the search without
        // saving history.
        if (requestCode == ValueConst.ACTIVITY_CODES.CITY_SELECT_2) {
            setCityName(true)

            search(false)
        } else if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            // Only a successful recharge refreshes the result fragments.
            loadData(EnumConst.FreshActionType.REFRESH)
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The AI helper is released and the city picker dismissed so neither outlives the
        // activity.
        aiAssistantUtils?.release()
        aiAssistantUtils = null

        provinceCityFragment?.dismiss()
        provinceCityFragment = null
    }

    private fun initView() {
        llTitleNormal = findViewById(R.id.llTitleNormal)
        tvTitleNormalSelCity = findViewById(R.id.tvTitleNormalSelCity)
        viewTitleNormalSelCityLine = findViewById(R.id.viewTitleNormalSelCityLine)
        etTitleNormalSearch = findViewById(R.id.etTitleNormalSearch)
        ivTitleNormalClearSearch = findViewById(R.id.ivTitleNormalClearSearch)
        ivTitleNormalBack = findViewById(R.id.ivTitleNormalBack)
        ivTitleNormalRight = findViewById(R.id.ivTitleNormalRight)
        llTab = findViewById(R.id.llTab)
        tabLayout = findViewById(R.id.tabLayout)
        tabViewPager = findViewById(R.id.tabViewPager)
        flSearchResult = findViewById(R.id.flSearchResult)
        llLocalHotSearch = findViewById(R.id.llLocalHotSearch)
        llLocalHistorySearch = findViewById(R.id.llLocalHistorySearch)
        tvClearLocalHistorySearch = findViewById(R.id.tvClearLocalHistorySearch)
        rvLocalHistorySearch = findViewById(R.id.rvLocalHistorySearch)
        tvHotSearch = findViewById(R.id.tvHotSearch)
        rvHotSearch = findViewById(R.id.rvHotSearch)
        flSearch = findViewById(R.id.flSearch)
        rvSearch = findViewById(R.id.rvSearch)
        viewMask = findViewById(R.id.viewMask)
        flMicInputBox = findViewById(R.id.flMicInputBox)

        // The AI assistant is attached to the right title icon and the support fragment manager.
        aiAssistantUtils = CWAiAssistantUtils()
        aiAssistantUtils?.initLayout(context, ivTitleNormalRight, supportFragmentManager)

        // Order matters: the tabs and their adapter must exist before any start branch below calls
        // search, because loadData reads the ViewPager adapter.
        setCityName(true)
        initTab()
        // false also requests the server hot-keyword list, besides loading local history.
        initSearchKeywordBox(false)
        initSearchBox()

        // Uses the same condition as initTab's single-tab case, so the hint mentions institutions
        // only when that tab exists.
        etTitleNormalSearch.hint =
            if (CustomizedConfigHelp.isDaChangHangCustomization(context)
                || sourceFrom == 2
                || sourceFrom == 3
            ) "搜索您想要的车"
            else "搜索品牌/车系/机构"

        // Tapping a field that already holds text reopens the suggestion overlay and refreshes
        // suggestions for that text.
        etTitleNormalSearch.setOnClickListener {
            searchKey = etTitleNormalSearch.text.toString()
            ivTitleNormalClearSearch.visibility =
                if (Utils.stringIsValid(searchKey)) View.VISIBLE else View.INVISIBLE
            if (Utils.stringIsValid(searchKey)) {
                displaySearchBox(2)
                getAssociateKeywordGetList()
            }
        }
        etTitleNormalSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit, programmatic setText included, sends a suggestion request for non-blank
            // text; clearing the text goes back to state 1.
            override fun afterTextChanged(s: Editable) {
                searchKey = s.toString()

                ivTitleNormalClearSearch.visibility =
                    if (Utils.stringIsValid(searchKey)) View.VISIBLE else View.INVISIBLE

                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2)
                    getAssociateKeywordGetList()
                } else {
                    displaySearchBox(1)
                }
            }
        })
        // The IME search key turns the typed text into a new keyword with no carKeywordID, so
        // search(true) saves it to history when it is not blank.
        etTitleNormalSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = etTitleNormalSearch.text.toString()
                clickItemOfLianXiang = HotCarKeyword()
                clickItemOfLianXiang?.keywordName = searchKey

                ivTitleNormalClearSearch.visibility =
                    if (Utils.stringIsValid(searchKey)) View.VISIBLE else View.INVISIBLE

                search(true)

                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }
        tvTitleNormalSelCity.setOnClickListener(this)
        ivTitleNormalClearSearch.setOnClickListener(this)
        tvClearLocalHistorySearch.setOnClickListener(this)
        ivTitleNormalBack.setOnClickListener(this)
        viewMask.setOnClickListener(this)

        initMicSearchBox()

        // sourceFrom 5 opens straight into results and searches at once with the incoming
        // carKeywordID, without saving history.
        if (sourceFrom == 5) {
            Utils.hideSoftKeyboard(etTitleNormalSearch, context)

            if (Utils.toString(searchKey).length > 0) {
                etTitleNormalSearch.setText(searchKey)
                etTitleNormalSearch.setSelection(etTitleNormalSearch.text.length)
            }

            displaySearchBox(3)

            clickItemOfLianXiang = HotCarKeyword()
            clickItemOfLianXiang?.keywordName = searchKey
            clickItemOfLianXiang?.carKeywordID = carKeywordID
            search(false)
        } else if (sourceFrom == 1
            || sourceFrom == 2
            || sourceFrom == 3
            || Utils.toString(searchKey).length > 0
        ) {
            Utils.hideSoftKeyboard(etTitleNormalSearch, context)

            if (Utils.toString(searchKey).length > 0) {
                etTitleNormalSearch.setText(searchKey)
                etTitleNormalSearch.setSelection(etTitleNormalSearch.text.length)
            }

            displaySearchBox(3)

            //sourceFrom为1时，默认打开语音搜索弹窗
            if (sourceFrom == 1) {
                // Delayed 200 ms on the main looper so the mic panel is added after initView has
                // returned.
                Handler(Looper.getMainLooper()).postDelayed({
                    showMicSearchBox()
                }, 200)
            }
        } else { //其他入口
            // Any other entry starts on the keyword panel and opens voice search after the same
            // 200 ms delay.
            displaySearchBox(1)

            Handler(Looper.getMainLooper()).postDelayed({
                //默认打开语音搜索弹窗
                showMicSearchBox()
            }, 200)
        }

        // Makes the clear icon match any text prefilled by the branches above.
        ivTitleNormalClearSearch.visibility =
            if (etTitleNormalSearch.text.toString().length > 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Builds the result pages: the vehicle page always exists, and the institution page and the
     * visible TabLayout only when neither the DaChangHang customization nor sourceFrom 2 or 3
     * applies.
     */
    private fun initTab() {
        //大昌行定制或sourceFrom为2、3时只显示车辆tab
        val isVisibleOfTabInstitutionTemp =
            (CustomizedConfigHelp.isDaChangHangCustomization(context)
                    || sourceFrom == 2
                    || sourceFrom == 3)
        // With a single page the TabLayout stays hidden and no tab listener is added, so only the
        // ViewPager shows the vehicle results.
        val isVisibleOfTabInstitution = !isVisibleOfTabInstitutionTemp

        val fragmentList = ArrayList<Fragment>()
        val tabTitleList = ArrayList<String>()
        tabTitleList.add(tabFirstTitleOfVehicle)
        if (isVisibleOfTabInstitution) {
            tabTitleList.add(tabSecondTitleOfInstitution)
        }

        vehicleFragment.setCallback(object : CWAuctionSearchVehicleFragment.Callback {
            override fun onScroll() {
                Utils.hideSoftKeyboard(etTitleNormalSearch, context)
            }
        })
        fragmentList.add(vehicleFragment)
        if (isVisibleOfTabInstitution) {
            institutionFragment.setCallback(object :
                CWAuctionSearchInstitutionFragment.Callback {
                override fun onScroll() {
                    Utils.hideSoftKeyboard(etTitleNormalSearch, context)
                }
            })
            fragmentList.add(institutionFragment)
        }

        tabLayout.visibility = if (isVisibleOfTabInstitution) View.VISIBLE else View.GONE
        if (isVisibleOfTabInstitution) {
            tabLayout.removeAllTabs()
            // Each tab gets a custom view whose text turns primary-colored for index 0 and
            // auxiliary for the rest; the indicator image starts invisible and changeTab shows it
            // for the selected tab.
            tabTitleList.forEachIndexed { index, title ->
                val tab = tabLayout.newTab()
                val tabView =
                    View.inflate(
                        context,
                        R.layout.layout_auction_search_header_tab_item_text,
                        null
                    )
                val textView = tabView.findViewById<TextView>(R.id.textView)
                val imageView = tabView.findViewById<ImageView>(R.id.imageView)
                textView.text = Utils.toString(title)
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (index == 0) R.color.pri_color else R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                    )
                )
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
                textView.paint.isFakeBoldText = false
                imageView.setImageResource(R.mipmap.tab_indicator_orange)
                imageView.visibility = View.INVISIBLE
                tab.customView = tabView

                tabLayout.addTab(tab)
            }
        }

        // Old views and page listeners are cleared before the adapter is assigned, so running this
        // setup again does not stack listeners.
        tabViewPager.removeAllViews()
        tabViewPager.clearOnPageChangeListeners()
        tabViewPager.adapter =
            StateFragmentAdapter(supportFragmentManager, fragmentList)
        tabViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab strip in step with swipes; the bounds check covers the single-page
            // case, where the strip has no tabs.
            override fun onPageSelected(position: Int) {
                try {
                    if (position < tabLayout.tabCount) {
                        tabLayout.getTabAt(position)?.select()
                    }
                } catch (e: java.lang.Exception) {
                }
            }

        })

        if (isVisibleOfTabInstitution) {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // A tap moves the pager only when that page index exists in the adapter, then
                // restyles the tab.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        if (tabViewPager.adapter != null
                            && tab.position < tabViewPager.adapter!!.count
                        ) {
                            tabViewPager.currentItem = tab.position

                            changeTab(tab, true)
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    changeTab(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            // The first tab added is selected before this listener exists, so onTabSelected never
            // fires for it and its selected style is applied here.
            try {
                val selectedTab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                changeTab(selectedTab!!, true)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Adapters are created only on the first call; later calls reload history from the database,
     * and onlyUpdateLocal true skips the network request for hot keywords.
     */
    private fun initSearchKeywordBox(onlyUpdateLocal: Boolean) {
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.layoutManager = FlowLayoutManager(this, false)
            localHistorySearchAdapter =
                CWAuctionSearchKeywordAdapter(
                    ArrayList<HotCarKeyword>(),
                    context
                )
            rvLocalHistorySearch.adapter = localHistorySearchAdapter
            // A history chip reuses the stored item as the current keyword and searches with
            // saving on.
            localHistorySearchAdapter?.setOnItemClick { holder, v, position, datas ->
                clickItemOfLianXiang = localHistorySearchAdapter?.datas?.get(position)
                searchKey = clickItemOfLianXiang!!.keywordName
                search(true)
            }
        }
        if (hotSearchAdapter == null) {
            rvHotSearch.layoutManager = FlowLayoutManager(this, false)
            hotSearchAdapter =
                CWAuctionSearchKeywordAdapter(
                    ArrayList<HotCarKeyword>(),
                    context
                )
            rvHotSearch.adapter = hotSearchAdapter
            // A hot chip works the same way, so a searched hot keyword ends up in local history
            // too.
            hotSearchAdapter?.setOnItemClick { holder, v, position, datas ->
                clickItemOfLianXiang = hotSearchAdapter?.datas?.get(position)
                searchKey = clickItemOfLianXiang!!.keywordName
                search(true)
            }
        }

        val localHotKeywordList = ArrayList<HotCarKeyword>()
        try {
            // Keeps one row per keywordName, the one with the highest id, newest first, up to 10;
            // rows (1,A),(2,B),(3,A) give ids 3 and 2, shown as A then B.
            val models = Databases.create(context).findDbModelAll(
                SqlInfo(
                    "select * from hot_car_keyword" +
                            " where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"
                )
            )
            models?.forEach { model ->
                val item = HotCarKeyword()
                item.id = Utils.toNumeric(model.getString("id"))
                item.carKeywordID = Utils.toNumeric(model.getString("carKeywordID"))
                item.keywordName = model.getString("keywordName")

                localHotKeywordList.add(item)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The history section is hidden when the table is empty or the read failed.
        if (Utils.listIsValid(localHotKeywordList)) {
            llLocalHistorySearch.visibility = View.VISIBLE
            rvLocalHistorySearch.visibility = View.VISIBLE

            localHistorySearchAdapter!!.datas.clear()
            localHistorySearchAdapter!!.datas.addAll(localHotKeywordList)
            localHistorySearchAdapter!!.notifyDataSetChanged()
        } else {
            llLocalHistorySearch.visibility = View.GONE
            rvLocalHistorySearch.visibility = View.GONE
        }

        if (!onlyUpdateLocal) {
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = HotCarKeywordGetListParamRequest()
            }
            if (hotKeywordRequest == null) {
                hotKeywordRequest = CWParamsRequest<HotCarKeywordGetListParamRequest>()
                hotKeywordRequest?.setParam(hotKeywordSubRequest)
                // Asks the server for at most 12 hot keywords.
                hotKeywordSubRequest!!.top = 12
            }

            service.getHotCarKeywordGetList(hotKeywordRequest, object : BussinessCallBack<List<HotCarKeyword>>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(result: ResponseInfo<List<HotCarKeyword>>?) {
                    // The list is cleared before an add, so an empty or invalid result leaves the
                    // hot-keyword section empty.
                    hotSearchAdapter!!.datas.clear()
                    if (Utils.listIsValid(result!!.result))
                        hotSearchAdapter!!.datas.addAll(result!!.result)
                    hotSearchAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        }
    }

    /**
     * The vertical suggestion list; tapping an entry searches with its name and saves it,
     * carKeywordID included.
     */
    private fun initSearchBox() {
        rvSearch.layoutManager = LinearLayoutManager(this)
        searchAdapter =
            CWAuctionSearchAdapter(context, ArrayList<HotCarKeyword>())
        rvSearch.adapter = searchAdapter
        searchAdapter?.setOnItemClick { holder, v, position, datas ->
            clickItemOfLianXiang = searchAdapter?.datas?.get(position)
            searchKey = clickItemOfLianXiang!!.keywordName
            search(true)
        }
    }

    private fun initMicSearchBox() {
        // The mic container starts hidden; showMicSearchBox makes it visible and attaches the
        // fragment.
        flMicInputBox.visibility = View.GONE
        micSearchFragment.setCallback(object : CWMicSearchFragment.Callback {
            // When recording starts, focus moves to the search field and the soft keyboard is
            // shown implicitly.
            override fun onStartMic() {
                etTitleNormalSearch.isFocusable = true
                etTitleNormalSearch.isFocusableInTouchMode = true
                etTitleNormalSearch.requestFocus()
                val inputManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(etTitleNormalSearch, InputMethodManager.SHOW_IMPLICIT)
            }

            // Partial speech is written into the field, so the TextWatcher requests suggestions
            // for each partial text.
            override fun onMicSpeaking(content: String?) {
                searchKey = Utils.toString(content)
                etTitleNormalSearch.setText(searchKey)
                etTitleNormalSearch.setSelection(etTitleNormalSearch.text.length)
            }

            override fun onMicResult(filePath: String?) {
            }

            // Only a finished recognition with non-empty content runs a search; it saves the
            // spoken text as a new keyword without carKeywordID.
            override fun onMicFinish(isUpdateContent: Boolean, content: String?) {
                if (isUpdateContent) {
                    if (!Utils.stringIsNullOrEmpty(content)) {
                        searchKey = Utils.toString(content)
                        clickItemOfLianXiang = HotCarKeyword()
                        clickItemOfLianXiang!!.keywordName = searchKey
                        ivTitleNormalClearSearch.visibility =
                            if (Utils.stringIsValid(searchKey)) View.VISIBLE else View.INVISIBLE

                        search(true)
                    }
                }
            }

            override fun onHiddenKeyboard() {
                // Clearing focus when the fragment hides the keyboard keeps the field from holding
                // focus with no keyboard shown.
                etTitleNormalSearch.clearFocus()
            }

        })
    }

    private fun showMicSearchBox() {
        flMicInputBox.visibility = View.VISIBLE
        // commitAllowingStateLoss keeps the delayed post from throwing if it runs after the
        // activity state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flMicInputBox, micSearchFragment)
            .commitAllowingStateLoss()
    }

    private fun hideMicSearchBox() {
        flMicInputBox.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .remove(micSearchFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Sends the current searchKey for up to 10 suggestions; each response replaces the whole
     * suggestion list.
     */
    private fun getAssociateKeywordGetList() {
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = AssociateKeywordGetListParamRequest()
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest =
                CWParamsRequest<AssociateKeywordGetListParamRequest>()
            associateKeywordRequest?.setParam(associateKeywordSubRequest)
            associateKeywordSubRequest!!.top = 10

        }

        associateKeywordSubRequest!!.keywordName = searchKey
        service.getAssociateKeywordGetList(
            associateKeywordRequest,
            object : BussinessCallBack<List<HotCarKeyword>>() {

                override fun onBussinessException(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    Utils.toast(context, Utils.toString(errorMessage))
                }

                override fun onSuccess(result: ResponseInfo<List<HotCarKeyword>>?) {
                    // The old suggestions are cleared even when the result is empty, so stale
                    // entries never stay after a no-match query.
                    searchAdapter!!.datas.clear()
                    if (Utils.listIsValid(result!!.result))
                        searchAdapter!!.datas.addAll(result!!.result)
                    searchAdapter!!.notifyDataSetChanged()
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
    }

    /**
     * Hides the keyboard, optionally saves the keyword, then refreshes the results for the current
     * searchKey and city selection.
     */
    private fun search(isCache: Boolean) {
        Utils.hideSoftKeyboard(etTitleNormalSearch, context)
        etTitleNormalSearch.clearFocus()

        // Saving happens only with isCache true and a non-blank normalized name; that normalized
        // name is written back into the item before it is saved.
        if (isCache && Utils.stringIsValid(
                Utils.toString(
                    clickItemOfLianXiang?.keywordName,
                    "",
                    true
                )
            )
        ) {
            try {
                clickItemOfLianXiang?.keywordName =
                    Utils.toString(
                        clickItemOfLianXiang?.keywordName,
                        "",
                        true
                    )
                Databases.create(context).save(clickItemOfLianXiang)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // This setText runs the TextWatcher at once, which shows the suggestion overlay and sends
        // a request; the displaySearchBox(3) call after it puts the screen back into the results
        // state.
        etTitleNormalSearch.setText(Utils.toString(searchKey))
        etTitleNormalSearch.setSelection(etTitleNormalSearch.text.length)

        displaySearchBox(3)
        loadData(EnumConst.FreshActionType.NONE)
    }

    /**
     * The vehicle page is always at index 0; if another page is showing, the pager switches to it
     * first and then refreshes it.
     */
    private fun loadData(action: EnumConst.FreshActionType) {
        var fragment =
            (tabViewPager.adapter as StateFragmentAdapter).getItem(0) as CWAuctionSearchVehicleFragment
        if (tabViewPager.currentItem == 0) {
            fragment.refresh()
        } else {
            tabViewPager.setCurrentItem(0, true)
            fragment.refresh()
        }

        // The institution page is refreshed only when the adapter holds two pages.
        if ((tabViewPager.adapter as StateFragmentAdapter).count > 1) {
            var fragment =
                (tabViewPager.adapter as StateFragmentAdapter).getItem(1) as CWAuctionSearchInstitutionFragment
            fragment.refresh()
        }
    }

    /**
     * Every call in this class passes true, so the city label and its divider stay visible; the
     * text comes from selectedCities for sourceFrom 5 and from UserHelper's stored cities
     * otherwise.
     */
    private fun setCityName(checkAutoCity: Boolean) {
        tvTitleNormalSelCity.visibility = if (checkAutoCity) View.VISIBLE else View.GONE
        viewTitleNormalSelCityLine.visibility = if (checkAutoCity) View.VISIBLE else View.GONE

        val citiesName: String?
        if (sourceFrom == 5) {
            citiesName = UserHelper.getCitiesName(selectedCities)
        } else {
            citiesName = UserHelper.getCitiesName(context)
        }

        tvTitleNormalSelCity.text = Utils.toString(citiesName)
        tvTitleNormalSelCity.setTextColor(
            ContextCompat.getColor(
                context,
                UserHelper.getCitiesNameTextColorResId(citiesName)
            )
        )
    }

    private fun displaySearchBox(type: Int) { //type:1-初始状态，2-输入联想，3-搜索结果
        val visibleOfFlSearch: Int
        val visibleOfLlLocalHotSearch: Int
        // In state 1 the keyword panel shows and the overlay hides; state 2 keeps the panel as it
        // was and lays the overlay on top; any other value hides both.
        if (type == 1) {
            visibleOfLlLocalHotSearch = View.VISIBLE
            visibleOfFlSearch = View.GONE
        } else if (type == 2) {
            visibleOfLlLocalHotSearch = llLocalHotSearch.visibility
            visibleOfFlSearch = View.VISIBLE
        } else {
            visibleOfLlLocalHotSearch = View.GONE
            visibleOfFlSearch = View.GONE
        }

        setCityName(true)

        llLocalHotSearch.visibility = visibleOfLlLocalHotSearch
        flSearch.visibility = visibleOfFlSearch

        // The results area is made visible in every state, so the panels and overlay appear
        // layered over it.
        flSearchResult.visibility = View.VISIBLE
    }

    /**
     * Expects the tab's custom view to be a RelativeLayout; any failure while restyling is
     * swallowed and leaves the tab as it was.
     */
    private fun changeTab(tab: TabLayout.Tab, isSel: Boolean) {
        try {
            val tabItem = tab.customView as RelativeLayout?
            val textView = tabItem!!.findViewById<TextView>(R.id.textView)
            val imageView = tabItem.findViewById<ImageView>(R.id.imageView)
            if (isSel) {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
                textView.paint.isFakeBoldText = false

                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pri_color
                    )
                )
            } else {
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
                textView.paint.isFakeBoldText = false

                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt
                    )
                )
            }
            imageView.visibility = if (isSel) View.VISIBLE else View.INVISIBLE
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Acts only when the institution tab exists; a count of 7 gives the second title "机构(7)".
     */
    public fun updateTabTitle(inTabTitleNumOfSecond: Int) {
        try {
            if (tabLayout.tabCount == 2) {
                val tab = tabLayout.getTabAt(1)
                val tabItem = tab!!.customView as View
                val textView = tabItem.findViewById<TextView>(R.id.textView)
                textView!!.text = String.format(
                    "%s(%s)",
                    tabSecondTitleOfInstitution,
                    Utils.toString(inTabTitleNumOfSecond)
                )
            }
        } catch (e: java.lang.Exception) {
        }
    }


    /////////////////////////////// 下面方法供外部调用 ////////////////////////////////////
    fun getSelCityIDList(): List<Int> {
        // For sourceFrom 5 this returns the codes of the picker selection, empty when none;
        // otherwise it returns the city IDs UserHelper stores.
        return if (sourceFrom == 5) {
            val selCityIDList = ArrayList<Int>()
            if (Utils.listIsValid(selectedCities)) {
                selectedCities.forEach { city -> selCityIDList.add(city.code) }
            }
            selCityIDList
        } else {
            UserHelper.getCitiesID(context)
        }
    }

    fun getCarKeywordID(): Int {
        // Reads the carKeywordID of the keyword behind the current search.
        return Utils.toNumeric(clickItemOfLianXiang?.carKeywordID)
    }

    fun clearCarKeyword() {
        // Dropping the item makes later getCarKeywordID calls stop returning the previous
        // keyword's ID.
        clickItemOfLianXiang = null
    }

    fun getSearchKey(): String {
        return searchKey
    }

    fun canSearch(): Boolean {
        // False while the keyword panel or the suggestion overlay is visible, so it is true only
        // once both are hidden, as in the results state.
        return if (llLocalHotSearch?.visibility == View.VISIBLE || flSearch?.visibility == View.VISIBLE) false else true
    }
}
