/*
 * Shows a three-column grid of needle images. onCreate fills the adapter with nine placeholder
 * entries, then gives the grid a layout manager, a spacing decoration and the adapter. The adapter
 * inflates one item layout per holder. When bound, each holder receives its string but only shifts
 * its image downward.
 */
package com.welrelia.panace.nfcreader.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welrelia.panace.nfcreader.R;
import com.welrelia.panace.nfcreader.util.DensityUtil;

import java.util.ArrayList;

public class ActNeedle extends BaseActivity {


    RecyclerView needle_grid;

    NeedleListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_needle);
        // Must come after setContentView, because the generated binding looks up needle_grid in
        // the content view; in the other order the lookup fails.
        ButterKnife.bind(this) ;

        adapter = new NeedleListAdapter();

        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");
        adapter.addItem("a");


        needle_grid.setHasFixedSize(false) ;
        // Nine items across three columns give three full rows.
        needle_grid.setLayoutManager(new GridLayoutManager(this, 3)) ;
        needle_grid.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp(10.0F))) ;
        needle_grid.setAdapter(adapter) ;

    }


    public class NeedleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<String> items = new ArrayList<>() ;

        @Override
        public int getItemCount() {
            return items.size() ;
        }

        public void addItem(String material) {
            items.add(material) ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
            View v = li.inflate(R.layout.v_needle, parent, false) ;

            // Only this holder type is ever created, which keeps the cast in onBindViewHolder
            // valid.
            return new ItemViewHolder(v, this) ;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View v, NeedleListAdapter parent) {
                super(v) ;
                // Assigns v_needle_img through the generated binding class; bind relies on that
                // field being set.
                ButterKnife.bind(this, v) ;
            }

            ImageView v_needle_img ;

            public void bind(int position, String m) {

                // Every position gets the same downward offset, applied as a translation so the
                // item's layout size and spacing stay unchanged.
                v_needle_img.setTranslationY(DensityUtil.dp(35.0F));

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder) holder).bind(position, items.get(position));
        }
    }


    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Each side gets the full spacing, so two neighbouring items sit 2 × spacing apart
            // while an edge item sits 1 × spacing from the grid edge; with spacing 10 those gaps
            // are 20 and 10.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

}
