/*
 * Lists products and services as cards, each with a title and a detail. A detail that contains an
 * html tag is rendered in a WebView, which resolves relative resources from the products folder in
 * the app's assets; any other detail is shown as plain text. addProductsNServices swaps in the
 * caller's list itself and redraws every card. Each bind sets the visibility of both detail views,
 * so a recycled card never shows the wrong one.
 */
package com.nornerix.microbanking.mbankdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.ProductDetail;

import java.util.ArrayList;

public class ProductNservicesAdapter extends RecyclerView.Adapter<ProductNservicesAdapter.ProductNservicesViewHolder> {

    private ArrayList<ProductNService> mDataArray = new ArrayList<>();
    private ArrayList<ProductDetail> mProductArray = new ArrayList<>();
    private Context context;

    public ProductNservicesAdapter(Context context) {
        this.context = context;
    }

    public void addProductsNServices(ArrayList<ProductNService> productNServicesArrayList) {
        // The caller's list becomes the backing list, so later changes to it appear on the next
        // redraw. A null list makes getItemCount throw.
        mDataArray = productNServicesArrayList;
        notifyDataSetChanged();
    }

    @Override
    public ProductNservicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View inflatedCard = layoutInflater.inflate(R.layout.row_product_service, parent, false);
        return new ProductNservicesViewHolder(inflatedCard);
    }

    @Override
    public void onBindViewHolder(ProductNservicesViewHolder holder, int position) {
        ProductNService productNService = mDataArray.get(position);

        holder.cardTitle.setText(productNService.getProductName());
        String productDetail = productNService.getProductDetail();
        // The check ignores case but needs the exact tag text. For example, a detail starting with
        // <HTML> goes to the WebView, while one with <html lang="en"> or only a body tag is shown
        // as text. A null detail throws here.
        if (productDetail.toLowerCase().contains("<html>")) {
            // Both branches set both visibilities because holders are recycled: a card that last
            // showed HTML must hide its WebView when bound to plain text.
            holder.cardDetail.setVisibility(View.GONE);
            holder.webView.setVisibility(View.VISIBLE);
            // Relative links and images in the HTML resolve against the products asset folder, and
            // the page is treated as UTF-8.
            holder.webView.loadDataWithBaseURL("file:///android_asset/products/", productDetail, "text/html", "utf-8", null);
        } else {
            holder.webView.setVisibility(View.GONE);
            holder.cardDetail.setVisibility(View.VISIBLE);
            holder.cardDetail.setText(productDetail);
        }
    }

    @Override
    public int getItemCount() {
        return mDataArray.size();
    }

    protected class ProductNservicesViewHolder extends RecyclerView.ViewHolder {

        TextView cardTitle;
        TextView cardDetail;
        CardView cardProductNService;
        WebView webView;

        public ProductNservicesViewHolder(View itemView) {
            super(itemView);

            cardTitle = itemView.findViewById(R.id.cardTitle);
            cardDetail = itemView.findViewById(R.id.cardDetail);
            cardProductNService = itemView.findViewById(R.id.cardProductNService);
            webView = itemView.findViewById(R.id.webview);
        }
    }
}
