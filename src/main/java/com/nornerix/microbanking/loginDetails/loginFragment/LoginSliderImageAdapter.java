/*
 * Shows the login banners as clickable images in a RecyclerView. Each row's stored image path is
 * appended to the network base URL and loaded into a drawee view. Clicks report the row position
 * to the listener. The adapter works on the list object it was given, and updateLoginBanner
 * refills that list in place before asking for a full redraw.
 */
package com.nornerix.microbanking.loginDetails.loginFragment;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.LoginBannerDetails;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Constant;

import java.util.ArrayList;
import java.util.List;

public class LoginSliderImageAdapter extends RecyclerView.Adapter<LoginSliderImageAdapter.ImageViewHolder> {

    private List<LoginBannerDetails> loginBannerDetails = new ArrayList<>();
    private final onLoginBannerClickListner listener;


    /**
     * The given list is kept as it is, not copied, so later updates change the caller's list too.
     */
    public LoginSliderImageAdapter(List<LoginBannerDetails> loginBannerDetails, onLoginBannerClickListner listener) {
        this.loginBannerDetails = loginBannerDetails;
        this.listener= listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_banner, viewGroup, false);
        return new ImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, final int i) {

        LoginBannerDetails loginBannerDetails1= loginBannerDetails.get(i);
        Uri imageUri;
        Log.e("asdfsaf", NetworkUtil.BASE_URL+loginBannerDetails1.getImage());
        if (Constant.IS_GOODWILL){
        Log.e("asdfsaf", NetworkUtil.BASE_URL+loginBannerDetails1.getImage());
        // The stored image value is a path relative to the base URL. For example, "img/1.png"
        // becomes the base URL followed by "img/1.png".
        imageUri = Uri.parse(NetworkUtil.BASE_URL+loginBannerDetails1.getImage());
        }else {
            imageUri = Uri.parse(NetworkUtil.BASE_URL+loginBannerDetails1.getImage());

        }

        imageViewHolder.simpleDraweeView.setImageURI(imageUri);

        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which can go stale if the list
                // changes without the row being rebound.
                listener.onLoginBannerClicked(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return loginBannerDetails.size();
    }

    /**
     * Clears first and then adds, so passing null leaves the banner empty. The argument must not
     * be the same list object this adapter holds, or the clear would empty it before the copy.
     */
    public void updateLoginBanner(List<LoginBannerDetails> details){

        Log.e("asfsafas",new Gson().toJson(details));
        loginBannerDetails.clear();
        if (details!=null)

            loginBannerDetails.addAll(details);

        notifyDataSetChanged();
    }
    public interface onLoginBannerClickListner{
        void onLoginBannerClicked(int position);
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView simpleDraweeView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);

        }
    }
}
