package com.beldetor.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

public class ImageAdapter extends AbstractBaseAdapter<ImageInfo> {
    private Context context;
    private AsyncImageLoader imageLoader = null;
	/**
	 * Compared case-insensitively with "purchasetransfer" to pick the address builder; an empty
	 * value keeps the default builder.
	 */
	private String folder = "";
	/**
	 * 0 means no custom placeholder, so the add-photo icon is used instead.
	 */
	private int defAddPhoto = 0;
	/**
	 * Passed straight to RelativeLayout.LayoutParams, so these are pixel sizes; 0 leaves the
	 * layout's own size.
	 */
	private int imgWidth = 0;
	private int imgHeight = 0;
    
    public ImageAdapter(Context context, int viewId, List<ImageInfo> list) {
        super(context, viewId, list);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        this.context = context;
    }
    
    public void setFolder(String folder){
    	this.folder = folder;
    }
    
    public void setDefAddPhoto(int defAddPhoto){
    	this.defAddPhoto = defAddPhoto;
    }
    
    public void setImgLayoutParams(int width, int height){
    	this.imgWidth = width;
    	this.imgHeight = height;
    }
    
    @Override
    protected void fillInView(int position, View view, ImageInfo image){
    	final ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
    	TextView tvImageName = (TextView) view.findViewById(R.id.tvImageName);
    	
    	if(image.isNecessary()){
    		// Required images get a red asterisk appended through an HTML font tag.
    		tvImageName.setText(Html.fromHtml( image.getName() + "<font color='red'>*</font>"));
    	}else{
    		tvImageName.setText(image.getName());
    	}
    	
    	final String url;
    	if(Utils.toString(image.getUrl()).startsWith("http://")){
    		url = image.getUrl();
    	}else{
	    	if(Utils.stringIsValid(folder) 
	    			&& folder.toLowerCase().equals("purchasetransfer")){
	    		url = ImageUtils.formatPurchaseTransfer(context, image.getUrl());
		    }else{
		    	url = ImageUtils.format(context, image.getUrl());
		    }
    	}
    	
    	// The tag is set before loading so the callback can compare it with the address that
    	// finished loading.
    	ivImage.setTag(url);
    	// With width 300 and height 200 the image becomes 300×200; with only width 300 it becomes
    	// a 300×300 square; with width 0 nothing is changed.
    	if(imgWidth > 0 && imgHeight > 0){
    		ivImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
    	}else if(imgWidth > 0){
    		ivImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
    	}
    	// The placeholder is shown first so a reused view does not display the previous row's
    	// picture while loading; a null result leaves it in place.
    	ivImage.setImageDrawable(context.getResources().getDrawable(defAddPhoto > 0 ? defAddPhoto : R.mipmap.icon_add_photo));
    	imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
            	// ignore results for a recycled view now showing another url
            	if(ivImage.getTag() == null || !ivImage.getTag().equals(imageUrl)){
            		return;
            	}
            	 
                if(imageDrawable != null){
                	 ivImage.setImageDrawable(imageDrawable);
                }
            }
        }, null);
    	
    }
    
	/**
	 * Changes only the width; a positive height set earlier still applies.
	 */
	public void updateView(int imgWidth) {
		this.imgWidth = imgWidth;
		notifyDataSetChanged();
	}
}
