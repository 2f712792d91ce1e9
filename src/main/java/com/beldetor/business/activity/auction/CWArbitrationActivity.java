/*
 * Lets the user file an arbitration for one auction item under four fixed dispute categories, each
 * shown as an UploadFileManageView with text and photos. Clicking a row's add button or one of its
 * images records the row in position and the image in childPosition, then hands photo picking to
 * the base class through clickImage. When an upload result arrives, report uses those two fields
 * to add a new file or update the chosen one in the same row. Submit copies each row's text and
 * image URLs into the models, checks them, and sends a create request; on success it returns
 * RESULT_OK and finishes.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.dto.auction.CWArbitrateDetailModel;
import com.beldetor.business.dto.auction.CWAuctionItemDealArbitrateCreateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.uploadfileview.UploadFile;
import com.beldetor.business.view.uploadfileview.UploadFileManageView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的仲裁
 */
public class CWArbitrationActivity extends CWBasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The list order is also the child order of llImage, so a list index, a row index and a child
     * index all name the same category.
     */
    private List<CWArbitrateDetailModel> arbitrateDetailModelList = new ArrayList<>();

    private CWAuctionService auctionService; //接口服务
    private CWParamsRequest paramsRequest;
    private CWAuctionItemDealArbitrateCreateRequest auctionItemDealArbitrateCreateRequest;
    private int auctionItemID;

    private LinearLayout llImage;
    private Button btnSubmit;

    /**
     * Must be set by a click handler before the picked photo comes back, because report reads it
     * to find the row.
     */
    private int position;// 操作的条目，索引
    /**
     * -1 makes report append a new file; 0 or more makes it update the file at that index.
     */
    private int childPosition = -1;// 项的图片的索引

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_arbitration;
    }

    @Override
    protected void initData() {
        hasModel = false;
        hasMask = false;
        // Flags read by the base photo activity; skipCropPicture set to true turns off the crop
        // step.
        skipCropPicture = true;

        auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        Intent intent = getIntent();
        auctionItemID = intent.getIntExtra("auctionItemID", 0);

        arbitrateDetailModelList.clear();
        arbitrateDetailModelList.add(new CWArbitrateDetailModel("车型争议"));
        arbitrateDetailModelList.add(new CWArbitrateDetailModel("车况争议"));
        arbitrateDetailModelList.add(new CWArbitrateDetailModel("手续争议"));
        arbitrateDetailModelList.add(new CWArbitrateDetailModel("其他争议"));

        // A missing or zero item ID makes submitting meaningless, so the screen warns and closes.
        if (auctionItemID == 0) {
            Utils.toast(context, "数据异常！");
            finish();
        }
    }

    private void initView() {

        llImage = (LinearLayout) findViewById(R.id.llImage);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void bindView() {

        initView();

        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader("我的仲裁", true);

        llImage.removeAllViews();
        for (int i = 0; i < arbitrateDetailModelList.size(); i++) {
            // The index i handed to each row is the same index used in the models list.
            UploadFileManageView imageView = new UploadFileManageView(context, i);

            imageView.setTitleName(arbitrateDetailModelList.get(i).getCategoryName());
            imageView.setOnItemClickListener(this);
            imageView.setAddFileClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag supplies the row index, and childPosition -1 makes
                    // the next report add a new file.
                    position = (int) v.getTag();
                    childPosition = -1;
                    clickImage();
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llImage.addView(imageView, params);
        }
    }

    @Override
    protected void report(String url, String localFilePath) {
        try {
            // Fetching the row by index relies on llImage holding only the category rows, added in
            // list order.
            UploadFileManageView uploadFileManageView = (UploadFileManageView) llImage.getChildAt(position);
            UploadFile uploadFile;
            if (childPosition >= 0) {
                uploadFile = uploadFileManageView.getDataList().get(childPosition);
            } else {
                uploadFile = new UploadFile();
            }

            // A local path marks the file state 1 and a URL marks it state 3; when both are given
            // the URL is applied last, so the state ends at 3.
            if (Utils.stringIsValid(localFilePath)) {
                uploadFile.setState(1);
                uploadFile.setLocalFilePath(localFilePath);
            }
            if (Utils.stringIsValid(url)) {
                uploadFile.setState(3);
                uploadFile.setUrl(url);
            }

            if (childPosition >= 0) {
                uploadFileManageView.updateData(uploadFile, childPosition);
            } else {
                uploadFileManageView.addData(uploadFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Submission needs text in at least one category; any category with images but no text
            // is named in the warning, for example photos under 车况争议 with empty text gives
            // "车况争议,请输入有争议的内容！".
            boolean hasContent = false;
            String names = "";
            for (int i = 0; i < arbitrateDetailModelList.size(); i++) {

                UploadFileManageView uploadFileManageView = (UploadFileManageView) llImage.getChildAt(i);
                if (uploadFileManageView != null) {
                    if (Utils.stringIsValid(uploadFileManageView.getContent())) {
                        arbitrateDetailModelList.get(i).setContent(uploadFileManageView.getContent());
                        hasContent = true;
                    }
                    if (Utils.listIsValid(uploadFileManageView.getImageUrlList()) && Utils.stringIsNullOrEmpty(uploadFileManageView.getContent())) {
                        names += arbitrateDetailModelList.get(i).getCategoryName() + ",";
                    }
                    // Every row's image list is copied into its model, including rows with no
                    // text.
                    arbitrateDetailModelList.get(i).setImgUrlList(uploadFileManageView.getImageUrlList());
                }
            }
            if (!hasContent) {
                Utils.toast(context, "请您输入争议内容！");
                return;
            }
            if (Utils.stringIsValid(names)) {
                Utils.toast(context, names + "请输入有争议的内容！");
                return;
            }

            // The request objects are created once and reused, so a second submit overwrites the
            // fields of the same instances.
            if (auctionItemDealArbitrateCreateRequest == null) {
                auctionItemDealArbitrateCreateRequest = new CWAuctionItemDealArbitrateCreateRequest();
            }
            auctionItemDealArbitrateCreateRequest.setAuctionItemID(auctionItemID);
            auctionItemDealArbitrateCreateRequest.setArbitrateDetailModelList(arbitrateDetailModelList);

            if (paramsRequest == null) {
                paramsRequest = new CWParamsRequest<>();
            }
            paramsRequest.setParam(auctionItemDealArbitrateCreateRequest);

            auctionService.auctionItemDealArbitrateCreate(paramsRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int code, String msg) {
                    Utils.toast(context, msg);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Only a non-null result of 0 or more counts as success; any other result
                    // closes nothing and shows no message.
                    if (responseInfo.result != null && responseInfo.result >= 0) {
                        Utils.toast(context, "提交成功！");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 整个项的位置
        this.position = (int) view.getTag();
        // 项内图片的位置
        this.childPosition = position;
        final UploadFileManageView uploadFileManageView = (UploadFileManageView) llImage.getChildAt(this.position);
        clickImage(uploadFileManageView.getDataList(), childPosition, new CWBasePhotoActivity.PhotoDeleteCallBack() {
            @Override
            public void delete(int poistion) {
                // The callback ignores its argument and deletes the image at childPosition as
                // recorded when the item was clicked.
                uploadFileManageView.deleteFile(childPosition);
            }
        });
    }
}
