/*
 * Feeds a RecyclerView with Menu entries, each a tile with a name and an image that Picasso loads
 * from the entry's Img. onCreateViewHolder sizes every tile to full width and half the screen's x
 * size. Each HomeViewHolder registers itself as its view's click listener and passes the clicked
 * view and its adapter position on to the MenuItemListner.
 */
package com.zalrotec.dev.sisa.Adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Listner.MenuItemListner;
import com.zalrotec.dev.sisa.Model.Menu;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.HomeViewHolder> {

    List<Menu> list;
    MenuItemListner listner;
    Activity context;

    public MenuAdapter(Activity context, List<Menu> list, MenuItemListner listner) {
        this.context = context;
        this.list = list;
        this.listner = listner;


    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching to it yields the row view, and its layout
        // params are then replaced below.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_menu, parent, false);

        Point point = Utils.GetScreenSize(context);
        int width = RecyclerView.LayoutParams.MATCH_PARENT;
        // For example, an x size of 1080 gives tiles 540 pixels tall, with 5-pixel margins on each
        // side.
        int height = point.x / 2;

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        layoutParams.setMargins(5, 5, 5, 5);
        itemView.setLayoutParams(layoutParams);
        return new HomeViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        Menu menu = list.get(position);
        holder.txtName.setText(menu.Name);

        // The image is requested only when the entry's name is non-empty.
        if (!menu.Name.equals("")) {
            Picasso.with(context)
                    .load(menu.Img)
                    .into(holder.imgMenu);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgMenu;
        public TextView txtName;

        public HomeViewHolder(View view) {
            super(view);

            view.setOnClickListener(this);
            imgMenu = (ImageView) view.findViewById(R.id.img_menu_item);
            txtName = (TextView) view.findViewById(R.id.txt_menu_item);
        }


        @Override
        public void onClick(View v) {
            // getPosition reports the holder's position at click time, so clicks stay correct
            // after rows are recycled.
            listner.ListItemClicked(v, getPosition());
        }
    }
}
