/*
 * Shows products with a checkbox each. Every row is a HashMap with the Product under "data" and a
 * Boolean under "checked", starting false. Checkbox taps write back into the row's map. checkAll
 * and uncheckAll set every flag, and getCheckedProducts collects the products whose flag is true.
 * None of the mutating methods refresh the list themselves.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydarix.R;
import com.sydarix.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCheckAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap> rows;

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public ProductCheckAdapter(Context context) {
        this.context = context;
        this.rows = new ArrayList<>();
    }

    public void addProduct(Product product) {
        HashMap row = new HashMap();
        row.put("data", product);
        row.put("checked", false);
        rows.add(row);
    }

    public void addProducts(List<Product> products) {
        for (Product product : products) {
            addProduct(product);
        }
    }

    public void clear() {
        rows.clear();
    }

    public void uncheckAll() {
        for (HashMap map : rows) {
            // The unboxing cast works because addProduct always stores a Boolean under "checked".
            boolean checked = (boolean) map.get("checked");
            if (checked) {
                Product product = (Product) map.get("data");
                map.put("data", product);
                map.put("checked", false);
            }
        }
    }

    public void checkAll() {
        for (HashMap map : rows) {
            boolean checked = (boolean) map.get("checked");
            if (!checked) {
                Product product = (Product) map.get("data");
                map.put("data", product);
                map.put("checked", true);
            }
        }
    }

    /**
     * Products come back in row order. The result is empty when nothing is checked.
     */
    public List<Product> getCheckedProducts() {
        List<Product> products = new ArrayList<>();
        for (HashMap map : rows) {
            boolean checked = (boolean) map.get("checked");
            if (checked) {
                products.add((Product)map.get("data"));
            }
        }
        return products;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    public Product getProduct(int index) {
        Map map = rows.get(index);
        return (Product)map.get("data");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductCheckViewHolder holder;
        if (convertView == null) {
            holder = new ProductCheckViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_checkbox, null);
            holder.nameView = (TextView)ButterKnife.findById(convertView, R.id.tv_name);
            holder.checkBox = (CheckBox)ButterKnife.findById(convertView, R.id.cb_flag);
            convertView.setTag(holder);
        } else {
            holder = (ProductCheckViewHolder)convertView.getTag();
        }
        // The checkbox state is restored from the map on every bind because a recycled view still
        // shows the previous row's state.
        Map map = rows.get(position);
        boolean checked = (boolean)map.get("checked");
        holder.checkBox.setChecked(checked);
        holder.nameView.setText(getProduct(position).getProductName());

        // The listener is replaced on each bind so that it captures this row's position. When it
        // runs, the box has already toggled, so isChecked() is the new state to store.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = rows.get(position);
                CheckBox checkBox = (CheckBox)v;
                map.put("checked", checkBox.isChecked());
            }
        });

        return convertView;
    }

    static class ProductCheckViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
