/*
 * Shows a read-only list of bid items passed in through the fragment arguments, filling it only
 * once the view exists and the page is visible. newInstance stores the list under "dataList" and
 * initData reads it back. bindView and setUserVisibleHint both call lazyLoad, which runs loadData
 * only while isViewCreated and isUIVisible are both true. setFinish then clears both flags, turns
 * the list into adapter rows and hides the loading view.
 */
package com.beldetor.business.fragment.auction

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.beldetor.business.R
import com.beldetor.business.adapter.auction.CWXXAuctionDetailSessionAdapter
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallBidItemModel
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.view.persistent.ChildRecyclerView
import com.beldetor.business.view.persistent.extensions.dp2px
import com.beldetor.business.view.persistent.widget.GridItemDecoration
import com.beldetor.library.util.Utils

class CWXXAuctionDetailSessionBidRecordFragment : CWCommonAuctionBaseFragment() {
    /**
     * Set in onViewCreated and cleared by setFinish; together with isUIVisible it gates lazyLoad
     * so the list is filled once per created view.
     */
    private var isViewCreated = false
    private var isUIVisible = false

    private lateinit var flChildRecyclerViewBox: FrameLayout
    private lateinit var childRecyclerView: ChildRecyclerView

    private lateinit var llChildRecyclerLoading: LinearLayout
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvLoadingDesc: TextView

    /**
     * Filled by initData from the arguments; it stays null when the key is absent, which setFinish
     * renders as the empty row.
     */
    private var dataList: java.util.ArrayList<XxpSessionCarDetailBidHallBidItemModel>? = null

    private var adapter: CWXXAuctionDetailSessionAdapter? = null
    companion object {
        fun newInstance(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallBidItemModel>?): CWXXAuctionDetailSessionBidRecordFragment {
            val bundle = Bundle()
            bundle.putSerializable("dataList", dataList)

            val fragment = CWXXAuctionDetailSessionBidRecordFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //重要！！
        isViewCreated = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData() {
        if (this.arguments != null) {
            if (this.arguments!!.containsKey("dataList")) {
                dataList = this.arguments!!.getSerializable("dataList") as java.util.ArrayList<XxpSessionCarDetailBidHallBidItemModel>?
            }
        }
    }


    override fun getContentView(): Int {
        return R.layout.cw_fragment_home_cars
    }

    override fun bindView() {
        flChildRecyclerViewBox = findViewById(R.id.flChildRecyclerViewBox) as FrameLayout
        childRecyclerView = findViewById(R.id.childRecyclerView) as ChildRecyclerView

        llChildRecyclerLoading = findViewById(R.id.llChildRecyclerLoading) as LinearLayout
        pbLoading = findViewById(R.id.pbLoading) as ProgressBar
        tvLoadingDesc = findViewById(R.id.tvLoadingDesc) as TextView

        // The adapter starts with no rows, so the first loadData finds no valid data and shows the
        // loading view.
        adapter = CWXXAuctionDetailSessionAdapter(context, ArrayList())
        adapter!!.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(context)

        adapter!!.setOnItemChildClickListener { adapter, view, position -> }
        childRecyclerView!!.layoutManager = layoutManager
        // Adds a spacing decoration of 10dp converted to pixels; activity!! throws if the fragment
        // is not attached.
        childRecyclerView!!.addItemDecoration(GridItemDecoration(activity!!.dp2px(10f)))
        childRecyclerView!!.adapter = adapter

        // Handles the order where the visibility hint came before the view: isUIVisible is already
        // true, so this call does the load.
        lazyLoad()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Repeated true hints reload only while isViewCreated is still set, and setFinish clears
        // it after the first load.
        if (isVisibleToUser) {
            //标志位，界面对用户可见。
            //在viewpager+fragment中，当滑到另一个fragment再滑回来，会再次回调此方法。
            isUIVisible = true
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }

    private fun lazyLoad() {
        if (this.isViewCreated && this.isUIVisible) {
            loadData()
        }
    }


    fun loadData() {
        // The loading view is shown only while the adapter holds no valid rows, so refreshing an
        // already filled list keeps it hidden.
        if (adapter == null || !Utils.listIsValid(adapter!!.data)) {
            llChildRecyclerLoading!!.visibility = View.VISIBLE
        }

        setFinish(dataList)
    }

    /**
     * Renders the given list instead of the stored one without replacing the dataList field; it
     * touches llChildRecyclerLoading, so bindView must have run first.
     */
    fun loadData(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallBidItemModel>?) {
        if (adapter == null || !Utils.listIsValid(adapter!!.data)) {
            llChildRecyclerLoading!!.visibility = View.VISIBLE
        }

        setFinish(dataList)
    }

    private fun setFinish(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallBidItemModel>?) {
        //重要!不然就一直走这个流程
        this.isViewCreated = false
        this.isUIVisible = false

        var listType: MutableList<CWListType> = ArrayList()
        // Each item is retagged in place with type 7 and followed by one type 10 row, so three bid
        // items give four adapter rows.
        if (Utils.listIsValid(dataList)) {
            for (item in dataList!!) {
                item.setItemType(7)
            }
            listType.addAll(dataList)

            val spaceType = CWListType()
            spaceType.setItemType(10)
            listType.add(spaceType)
        } else {
            // Any list rejected by Utils.listIsValid, including the null left by missing
            // arguments, becomes a single CWASDetailCarKeyValue row with fixed text in item1.
            val emptyType = CWASDetailCarKeyValue()
            emptyType.setItemType(9) //empty
            emptyType.item1 = "暂无数据"
            listType.add(emptyType)
        }

        this@CWXXAuctionDetailSessionBidRecordFragment.llChildRecyclerLoading!!.visibility = View.GONE

        adapter?.setNewData(listType)
    }


    override fun processTask() {

    }
}
