package com.beldetor.business.zongbu.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type: GlideRequests stores every RequestOptions as a GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
