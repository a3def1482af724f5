package com.evterio.news.page.list.items.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.WaterFallShortVideoViewHolder;
import com.evterio.news.page.list.items.WaterFallTopicViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a waterfall row: a short video for src "1", a topic for the rest (src "3").
 * setModels adds to the shown models; the video cells rebuild their play list from all the models
 * on each bind, and are handed clear (setClear) with them.
 */
public class ItemWaterFallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_TOPIC = 3;

    private final List<Model> models = new ArrayList<>();
    private boolean clear;

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        if (models != null) {
            this.models.addAll(models);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return "1".equals(models.get(position).getSrc()) ? TYPE_VIDEO : TYPE_TOPIC;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = viewType == TYPE_VIDEO ? new WaterFallShortVideoViewHolder(parent.getContext())
                : new WaterFallTopicViewHolder(parent.getContext());
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Model model = models.get(position);
        if (holder.itemView instanceof WaterFallShortVideoViewHolder) {
            ((WaterFallShortVideoViewHolder) holder.itemView).setData(model, models, position, clear);
        } else {
            ((WaterFallTopicViewHolder) holder.itemView).setData(model, position);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
