/*
 * Shows a game's service entries as named icon cells. A fixed table pairs each known service name
 * with a drawable, and getView looks up each entry's name in it, falling back to a default image
 * for unknown names. The list is copied at construction. It can then be extended with addService
 * or addServices or emptied with clear, and each of these refreshes the views.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.GameServiceBean;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GameServiceBean> services;
    private String[] names;
    private int[] iconResIds;
    /**
     * Built from names and iconResIds by shared index, so the two arrays must keep the same length
     * and order.
     */
    private Map<String,Integer>iconByName;
    private Context context;


    @Override
    public Object getItem(int position) {
        return this.getService(position);
    }

    /**
     * Reached only through the public constructor, which then supplies the service list; services
     * stays null until that happens.
     */
    private GameServiceAdapter(Context context){
        iconResIds = new int[]{
                R.drawable.strat_service,
                R.drawable.card_service,
                R.drawable.instance_service,
                R.drawable.recruit_service,
                R.drawable.card_stat_service,
                R.drawable.forumn_service,
                R.drawable.gift_service,
                R.drawable.collect_service
        };
        names = new String[]{
                "精彩攻略",
                "卡牌资料",
                "副本",
                "招募",
                "卡牌统计",
                "论坛",
                "礼包",
                "收藏"
        };
        iconByName =new HashMap<>();
        // Index 0 of names maps to index 0 of iconResIds, and so on for all eight pairs.
        for (int index=0;index<names.length;index++){
            iconByName.put(names[index],iconResIds[index]);
        }
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public GameServiceAdapter(Context context,List<GameServiceBean> servicelist){
        this(context);
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        services=new ArrayList<>(servicelist);
    }

    public void addService(GameServiceBean bean){
        services.add(bean);
        this.notifyDataSetChanged();
    }

    public void addServices(List<GameServiceBean> servicelist){
        services.addAll(servicelist);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.services==null?0:this.services.size();
    }

    public GameServiceBean getService(int position){
        // A position past the end is clamped to the last index: with 3 services, position 5 reads
        // index 2.
        return this.services==null?null:this.services.get(position>services.size()?services.size()-1:position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (convertView == null || convertView.getTag() == null){
            holder = new ServiceViewHolder();
            convertView = inflater.inflate(R.layout.item_game_service, null);
            // ViewInjector fills the holder's fields from their BindId annotations.
            ViewInjector.injectViews(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ServiceViewHolder) convertView.getTag();
        }
        GameServiceBean serviceBean = this.getService(position);
        holder.name.setText(serviceBean.getName());
        if(iconByName.containsKey(serviceBean.getName())){
            holder.icon.setImageResource(iconByName.get(serviceBean.getName()));
        }else{
            holder.icon.setImageResource(R.drawable.loading_default_image);
        }
        return convertView;
    }
    private class ServiceViewHolder {
        @BindId(R.id.text_game_service_item)
        TextView name;
        @BindId(R.id.img_game_service_item)
        ImageView icon;
        String type;
        int position;
    }

    public void clear() {
        services.clear();
        this.notifyDataSetChanged();
    }
}
