/*
 * Glide ModelLoader that turns a ResourceModel, which pairs a Resources with a resource id, into
 * an InputStream load. ResourceStreamFetcher does the actual reading. ResourceModelLoaderFactory
 * builds a new loader on each build call and has nothing to release in teardown.
 */
package com.chartboost.heliumsdk.impl;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class ResourceModelLoader implements ModelLoader<ResourceModelLoader.ResourceModel, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ResourceModelLoader.ResourceModel resourceModel, int width, int height, @NonNull Options options) {
        Resources resources = resourceModel.resources;
        int resourceId = resourceModel.resourceId;
        // Cache entries are keyed by the resource id alone. Width, height, options and the
        // Resources instance do not enter the key.
        return new LoadData<>(new ObjectKey(Integer.valueOf(resourceId)), new ResourceStreamFetcher(resourceId, resources));
    }

    @Override
    public boolean handles(@NonNull ResourceModelLoader.ResourceModel model) {
        // Every ResourceModel is accepted, and no check of the resource id happens here.
        return true;
    }

    public static class ResourceModel {
        private Resources resources;
        /**
         * Boxed by the constructor from an int and unboxed when buildLoadData reads it.
         */
        private Integer resourceId;

        public ResourceModel(Resources resources, int resourceId) {
            this.resources = resources;
            this.resourceId = resourceId;
        }
    }

    public static class ResourceModelLoaderFactory implements ModelLoaderFactory<ResourceModelLoader.ResourceModel, InputStream> {
        @NonNull
        @Override
        public ModelLoader<ResourceModelLoader.ResourceModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ResourceModelLoader();
        }

        @Override
        public void teardown() {
            // no-op
        }
    }
}
