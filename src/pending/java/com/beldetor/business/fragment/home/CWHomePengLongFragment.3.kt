package com.beldetor.business.fragment.home

import android.content.Intent
import android.graphics.Paint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionSearchActivity
import com.beldetor.business.activity.home.CWMainActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicle2Adapter
import com.beldetor.business.constant.EnumConst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAiAssistantUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.user.UserHelper
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout

class CWHomePengLongFragment : CWCommonAuctionBaseFragment(), View.OnClickListener, WSWatcher {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var clBox: CoordinatorLayout

    private lateinit var appbar: AppBarLayout
    private lateinit var llHeader: LinearLayout

    private lateinit var recyclerView: RecyclerView
    private var adapter: CWVehicle2Adapter? = null
    private var auctionVehicleUtils: CWAuctionVehicleUtils? = null

    private fun initImmersionBar() {
        //双重判断当前View所在的Fragment显示时才初始化
        val llBox = findViewById<View>(R.id.llBoxOfHomePengLong)
        llBox?.post {
            // The posted runnable can run after the fragment is detached or its view rebuilt, so
            // padding is applied only while added and while this is still the current view's
            // container.
            if (isAdded && llBox == view?.findViewById<View>(R.id.llBoxOfHomePengLong)) {
                llBox.setPadding(0, getStatusBarHeight(), 0, 0)
            }
        }
    }

    private lateinit var tvSelectCity: TextView

    private var aiAssistantUtils: CWAiAssistantUtils? = null

    private var onListener: CWMainActivity.OnListener? = null

    private fun initView() {
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        clBox = findViewById<CoordinatorLayout>(R.id.clBox) as CoordinatorLayout

        appbar = findViewById<AppBarLayout>(R.id.appbar) as AppBarLayout
        llHeader = findViewById<LinearLayout>(R.id.llHeader) as LinearLayout

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView) as RecyclerView

        //首页置灰时，刷新控件去色显示
        try {
            val isGray = CWSharedPreferencesUtils.getBoolean(context, "HOME_IS_GRAY")
            if (isGray) {
                val paint = Paint()
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val f = ColorMatrixColorFilter(cm)
                paint.setColorFilter(f)
                // A hardware layer drawn with a zero-saturation paint renders the whole refresh
                // subtree in grayscale. If the preference read fails, the colours are left
                // unchanged.
                swipeRefreshLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            }
        } catch (e: Exception) {
        }

        //取消AppBarLayout的阴影
        try {
            // A null outline provider removes the app bar shadow, while the header keeps a bounds
            // outline. Failures here are ignored.
            appbar.setOutlineProvider(null);
            llHeader.setOutlineProvider(ViewOutlineProvider.BOUNDS)
        } catch (e: Exception) {
        }
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0).
                // Any collapse gives a negative offset, so a downward drag first expands the
                // header instead of starting a refresh.
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        })

        initFilter()

        swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        swipeRefreshLayout.setOnRefreshListener {
            // A pull-down reloads through getBanners and tags the call with its trigger.
            getBanners("setOnRefreshListener")
        }

        adapter = CWVehicle2Adapter(context, ArrayList<CWASCarGetPageListComplete>(), 2)
        adapter!!.setEnableLoadMore(true)
        adapter!!.setBuryingPointExposure(true)
        adapter!!.setExposureSourceType(2)
        adapter!!.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener { getRecommendedCars(EnumConst.FreshActionType.LOAD_MORE) },
            recyclerView
        )
        adapter!!.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                try {
                    val item = adapter!!.getItem(position) as CWASCarGetPageListComplete
                    //类型7、12占满一行
                    if (item!!.getItemType() == 7
                        || item!!.getItemType() == 12){
                        return 2
                    }else{
                        return 1
                    }
                }catch (e: Exception){
                    return 1
                }
            }
        })
        // The span count 2 must match the span sizes returned by the lookup above.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter


        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                try {
                    val margin = DisplayUtil.dip2px(context, 10f)
                    outRect.left = margin
                    outRect.top = margin
                    val position = parent.getChildAdapterPosition(view)
                    // Every item gets a 10dp left and top margin. A right margin is added only
                    // where (position + 1) is even, e.g. positions 1 and 3. Position 0 and
                    // NO_POSITION (-1) keep only left and top.
                    if (position <= 0) {
                    } else if ((position + 1) % 2 == 0) {
                        outRect.right = margin
                    }
                } catch (e: Exception) {
                }
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The AI assistant is hidden while dragging or flinging and shown again once
                // scrolling stops.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        aiAssistantUtils?.hide()
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        aiAssistantUtils?.hide()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        aiAssistantUtils?.show()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any offset of 20px or less counts as being at the top. The listener gets one of
                // the two calls on every scroll event.
                if (recyclerView.computeVerticalScrollOffset() <= 20) {
                    getOnListener()?.onScrollTop()
                }else{
                    getOnListener()?.onScrollMore()
                }
            }
        })

        auctionVehicleUtils = CWAuctionVehicleUtils(context, adapter)
        auctionVehicleUtils!!.pageSource = 2
        // A vehicle-list refresh request from the utilities goes through the same getBanners path
        // as a pull-down.
        auctionVehicleUtils!!.setOnRefreshVehicleList {
            getBanners("setOnRefreshVehicleList")
        }

        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            when(view.getId()){
                R.id.tvMoreCars2OfSessionFilter -> {
                    startActivity(Intent(context, CWAuctionSearchActivity::class.java)
                        .putExtra("sourceFrom", 2))
                    UmengUtils.onClickEvent(context, "2021_main_home_recommendcars_bottom")
                }
                R.id.tvHomeNoneCarGoDingYue -> {
                    // Navigation happens only when the login check returns true. The tab id passed
                    // depends on the customization check.
                    if(UserHelper.doLoginProcess(context, CWLoginActivity::class.java)){
                        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                .putExtra("currentId", 1))
                        }else{
                            Utils.startIntent(context, Intent(context, CWMainActivity::class.java)
                                .putExtra("currentId", 2))
                        }
                    }
                }
            }
        }

    }

    //设置城市名称
    private fun setCityName() {
        val cityName = UserHelper.getCitiesName(context)
        tvSelectCity.text = cityName
        // The text colour resource is chosen from the city name.
        val colorId = UserHelper.getCitiesNameTextColorResId(cityName);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun refresh(sourceFrom: String){
        getBanners(sourceFrom)
    }

    fun toScrollTop() {
        try {
            // The app bar is expanded as well, because scrolling the list alone would leave the
            // header collapsed.
            appbar.setExpanded(true, true)
            recyclerView.scrollToPosition(0)
        } catch (e: Exception) {
        }
    }
}
