/*
 * Shows a grid of eight tool tiles, each holding a ready-made Intent to a web tool page or a
 * native screen. initUtilityTools reads the current account once, builds the tool URLs from its
 * merchant, institution, login-name and dealer values, and hands the list to
 * CWUtilityToolsAdapter. On a tap, onItemClick lets the six tags listed in noLogin through
 * directly and sends every other tile through the login check. It then starts the stored Intent
 * and records two click events chosen by the tile's tag.
 */
package com.beldetor.business.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarWorryFreeActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.CWUtilityToolsAdapter;
import com.beldetor.business.dto.CWUtilityToolDTO;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWDealer;

import java.util.ArrayList;
import java.util.List;

/***
 *实用工具
 */
public class CWServiceActivity extends CWCommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String CHE_YING_DAI = "cheyingdai";
    private GridView gridViewTools;//车商工具

    private CWUtilityToolsAdapter toolsAdapter;
    private boolean hasGetParams = false;
    private CWAccount account;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_service;
    }

    @Override
    protected void initData() {
        //标题
        new CWActivityHeaderHelper(this).initHeader("实用工具", true);
    }

    @Override
    protected void bindView() {
        // The grid must be found before initUtilityTools runs, because that method sets its
        // adapter and item click listener.
        gridViewTools = (GridView) findViewById(R.id.gridViewTools);
        initUtilityTools();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 是否为不需要登录即可使用的工具
     *
     * @param dto
     * @return
     */
    private boolean noLogin(CWUtilityToolDTO dto) {
        // Matching is by exact tag text, so any tag outside these six, including a null tag, sends
        // the tile through the login check.
        return "限迁查询".equals(dto.getTag()) || "违章查询".equals(dto.getTag()) || "金融服务".equals(dto.getTag()) ||
                "车务通".equals(dto.getTag()) || "车价查询".equals(dto.getTag()) || "延保服务".equals(dto.getTag());
    }

    /**
     * 初始化车商工具
     */
    private void initUtilityTools() {
        CWAccount account = UserUtils.getCurrUser(context);
        // With no logged-in user, a placeholder account with an empty dealer stands in so the
        // getters below have an object to read; after this point the account != null tests in this
        // method always hold.
        if (account == null) {
            account = new CWAccount();
            account.setDealer(new CWDealer());
        }
        String userLoginName = account != null ? com.beldetor.library.util.Utils.toString(account.getUserLoginName()) : "";//当前登录工号
        String merchantID = account != null ? com.beldetor.library.util.Utils.toString(account.getBeldetorPersonMerchantID()) : "";
        String institutionID = account != null && account.getDealer() != null ? com.beldetor.library.util.Utils.toString(account.getDealer().getInstitutionID()) : "";
        // dealerType falls back to 0 only when a real account has no dealer; for the placeholder
        // it is whatever a new CWDealer reports.
        int dealerType = account != null && account.getDealer() != null ? account.getDealer().getDealerType() : 0;
        // appId stays empty for every URL built in this method.
        String appId = "";

        OtherHtmlModel htmlModel = new OtherHtmlModel(context);
        WorkHtmlModel model = new WorkHtmlModel(context);

        List<CWUtilityToolDTO> listTools = new ArrayList<>();
        // The three getWeiBaoUrl tiles differ only in the last argument: the first passes "1", the
        // second "0" and the logistics tile "2". All Intents and their URLs are fixed at this
        // point, so a login made later from onItemClick does not change what they carry.
        listTools.add(new CWUtilityToolDTO("出险记录", R.mipmap.cw_icon_chepu, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", model.getWeiBaoUrl(merchantID, institutionID, appId, "1")), R.mipmap.cw_icon_new_hot));
        listTools.add(new CWUtilityToolDTO("维保查询", R.mipmap.cw_weibaochaxun, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", model.getWeiBaoUrl(merchantID, institutionID, appId, "0")), 0));
        listTools.add(new CWUtilityToolDTO("车型无忧", R.mipmap.cw_icon_cheyingwuyou, new Intent(CWServiceActivity.this, CWCarWorryFreeActivity.class), 0));
        listTools.add(new CWUtilityToolDTO("限迁查询", R.mipmap.cw_xuanjianchaxun, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", model.getXianQian()).putExtra("tag", "限迁查询"), 0));
        listTools.add(new CWUtilityToolDTO("违章查询", R.mipmap.cw_icon_weichangchaxun, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", model.getWorkBenchViolationQuery()).putExtra("tag", "违章查询"), 0));
        listTools.add(new CWUtilityToolDTO("物流代驾", R.mipmap.cw_qichewuliu, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", model.getWeiBaoUrl(merchantID, institutionID, appId, "2")), 0));
        // dealerType is turned into a string, and merchantID is passed as both the first and the
        // last argument.
        String cheWuTongUrl = model.getCheWuTong(merchantID, com.beldetor.library.util.Utils.toString(dealerType), userLoginName, merchantID);
        listTools.add(new CWUtilityToolDTO("车务通", R.mipmap.cw_icon_chewutong, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", cheWuTongUrl).putExtra("tag", "车务通"), 0));
        listTools.add(new CWUtilityToolDTO("车价查询", R.mipmap.cw_icon_chejiachaxun, new Intent(CWServiceActivity.this, CWToolServiceActivity.class).putExtra("url", htmlModel.getCarPriceUrl()).putExtra("tag", "车价查询"), 0));

        // Once the adapter holds the list, onItemClick looks tiles up by their grid position in
        // it.
        toolsAdapter = new CWUtilityToolsAdapter(context, R.layout.cw_layout_utility_tools, listTools);
        gridViewTools.setAdapter(toolsAdapter);
        gridViewTools.setOnItemClickListener(this);
    }


    /**
     * The condition reduces to noLogin(item) || doLoginProcess(...). Because of short-circuiting,
     * the login check runs only for tiles outside the no-login list, and such a tile opens only
     * when it returns true.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //需要登录的工具先走登录流程
        if (noLogin(toolsAdapter.getItems().get(position)) || (!noLogin(toolsAdapter.getItems().get(position)) && UserUtils.doLoginProcess(context, CWLoginActivity.class))) {
            CWUtilityToolDTO toolDto = toolsAdapter.getItem(position);

            // A tile without an Intent opens nothing but still records its click events below.
            if (toolDto.getIntent() != null) {
                startActivity(toolDto.getIntent());
            }
            // Events are recorded after startActivity; the String switch compares tags with
            // equals, and a tag with no case records nothing.
            switch (toolDto.getTag()) {
                case "限迁查询":
                    UmengUtils.onClickEvent(context, "service_XianQianChaXun_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_xianqian");
                    break;
                case "车价查询":
                    UmengUtils.onClickEvent(context, "service_CheJiaChaXun_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_chejia");
                    break;
                case "违章查询":
                    UmengUtils.onClickEvent(context, "service_WeiZhangChaXun_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_weizhang");
                    break;
                case "出险记录":
                    UmengUtils.onClickEvent(context, "service_ChePuChaXun_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_chuxian");
                    break;
                case "物流代驾":
                    UmengUtils.onClickEvent(context, "service_QiCheWuLiu_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_wuliu");
                    break;
                case "维保查询":
                    UmengUtils.onClickEvent(context, "service_WeiBaoChaXun_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_weibao");
                    break;
                case "车务通":
                    UmengUtils.onClickEvent(context, "service_CheWuTong_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_chewutong");
                    break;
                case "车型无忧":
                    UmengUtils.onClickEvent(context, "service_CheXingWuYou_Click");
                    UmengUtils.onClickEvent(context, "2021_main_tools_chexingwuyou");
                    break;
                default:
                    break;
            }
        }
    }
}
