package com.syvetor.business.fileprovider;

import androidx.core.content.FileProvider;

/**
 * The app's file provider: content URIs for its downloaded files (see FileUris).
 */
public class VipGiftFileProvider extends FileProvider {
}
