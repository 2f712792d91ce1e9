/*
 * Lists status records of an auction session and fills the list lazily, on the first moment both
 * the view is created and the page is shown. The records travel as a Serializable ArrayList in the
 * arguments: newInstance writes them and initData reads them. Two paths reach lazyLoad, bindView
 * and a true visibility hint, and only the call that finds both flags set proceeds to loadData.
 * setFinish resets those flags, builds the rows and passes them to the shared session adapter.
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
import com.beldetor.business.entity.auction.XxpSessionCarDetailBidHallOperateItemModel
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment
import com.beldetor.business.view.persistent.ChildRecyclerView
import com.beldetor.business.view.persistent.extensions.dp2px
import com.beldetor.business.view.persistent.widget.GridItemDecoration
import com.beldetor.library.util.Utils

//拍卖详情 - 状态记录
class CWXXAuctionDetailSessionStatusRecordFragment : CWCommonAuctionBaseFragment() {
    /**
     * True from onViewCreated until setFinish runs; lazyLoad needs it together with isUIVisible
     * before loading.
     */
    private var isViewCreated = false
    private var isUIVisible = false

    private lateinit var flChildRecyclerViewBox: FrameLayout
    private lateinit var childRecyclerView: ChildRecyclerView

    private lateinit var llChildRecyclerLoading: LinearLayout
    private lateinit var pbLoading: ProgressBar
    private lateinit var tvLoadingDesc: TextView

    /**
     * Read from the "dataList" argument in initData; a null value, whether stored or from a
     * missing key, leads to the empty row.
     */
    private var dataList: java.util.ArrayList<XxpSessionCarDetailBidHallOperateItemModel>? = null

    private var adapter: CWXXAuctionDetailSessionAdapter? = null
    companion object {
        fun newInstance(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallOperateItemModel>?): CWXXAuctionDetailSessionStatusRecordFragment {
            val bundle = Bundle()
            bundle.putSerializable("dataList", dataList)

            val fragment = CWXXAuctionDetailSessionStatusRecordFragment()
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
                dataList = this.arguments!!.getSerializable("dataList") as java.util.ArrayList<XxpSessionCarDetailBidHallOperateItemModel>?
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

        // Starting from an empty row list makes loadData's validity check fail the first time, so
        // the loading view appears.
        adapter = CWXXAuctionDetailSessionAdapter(context, ArrayList())
        adapter!!.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(context)

        adapter!!.setOnItemChildClickListener { adapter, view, position -> }
        childRecyclerView!!.layoutManager = layoutManager
        // Items are spaced by 10dp turned into pixels through dp2px; activity!! throws when no
        // activity is attached.
        childRecyclerView!!.addItemDecoration(GridItemDecoration(activity!!.dp2px(10f)))
        childRecyclerView!!.adapter = adapter

        // If the page was already marked visible before the view existed, this is the call that
        // performs the load.
        lazyLoad()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A true hint loads again only while isViewCreated is still true, which the first
        // setFinish turns off.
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
        // Shows the loading view just when the adapter has no valid rows yet; an already filled
        // list keeps it hidden.
        if (adapter == null || !Utils.listIsValid(adapter!!.data)) {
            llChildRecyclerLoading!!.visibility = View.VISIBLE
        }


        setFinish(dataList)
    }

    /**
     * Loads a caller-supplied list without storing it in the dataList field; since it uses
     * llChildRecyclerLoading, it needs bindView to have run.
     */
    fun loadData(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallOperateItemModel>?) {
        if (adapter == null || !Utils.listIsValid(adapter!!.data)) {
            llChildRecyclerLoading!!.visibility = View.VISIBLE
        }

        setFinish(dataList)
    }

    private fun setFinish(dataList: java.util.ArrayList<XxpSessionCarDetailBidHallOperateItemModel>?) {
        //重要!不然就一直走这个流程
        this.isViewCreated = false
        this.isUIVisible = false

        var listType: MutableList<CWListType> = ArrayList()
        // Every record is retagged in place with type 8 and a single type 10 row is appended: two
        // records produce three rows.
        if (Utils.listIsValid(dataList)) {
            for (item in dataList!!) {
                item.setItemType(8)
            }
            listType.addAll(dataList)

            val spaceType = CWListType()
            spaceType.setItemType(10)
            listType.add(spaceType)
        } else {
            // Reached for any list that Utils.listIsValid rejects, null included, and produces one
            // CWASDetailCarKeyValue row carrying fixed text in item1.
            val emptyType = CWASDetailCarKeyValue()
            emptyType.setItemType(9) //empty
            emptyType.item1 = "暂无数据"
            listType.add(emptyType)
        }

        this@CWXXAuctionDetailSessionStatusRecordFragment.llChildRecyclerLoading!!.visibility = View.GONE

        // Replaces the adapter's rows with the built list and does nothing if bindView has not
        // created the adapter.
        adapter?.setNewData(listType)
    }


    override fun processTask() {

    }
}
