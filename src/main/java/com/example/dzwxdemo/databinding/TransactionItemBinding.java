/*
 * Binds one row of the transaction list: a RelativeLayout root holding seven TextViews. inflate
 * builds a row from the layout and passes its root to bind; bind can also be called directly on a
 * row that is already inflated. bind checks the seven ids in declaration order and either builds
 * the binding or throws, naming the first absent id. None of the fields change after construction.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * Transaction的item的布局渲染
 */
public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All seven fields are TextViews, so their types cannot catch a mistake: a swapped argument in
   * bind compiles and silently puts a view in the wrong field.
   */
  @NonNull
  public final TextView transactionId;

  @NonNull
  public final TextView transactionName;

  @NonNull
  public final TextView transactionPrice;

  @NonNull
  public final TextView transactionStatus;

  @NonNull
  public final TextView transactionTime;

  @NonNull
  public final TextView transactionTvId;

  @NonNull
  public final TextView transactionTvPrice;

  /**
   * Only bind calls this constructor, so its parameter order must stay in step with the argument
   * order in bind.
   */
  private TransactionItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView transactionId,
      @NonNull TextView transactionName, @NonNull TextView transactionPrice,
      @NonNull TextView transactionStatus, @NonNull TextView transactionTime,
      @NonNull TextView transactionTvId, @NonNull TextView transactionTvPrice) {
    this.rootView = rootView;
    this.transactionId = transactionId;
    this.transactionName = transactionName;
    this.transactionPrice = transactionPrice;
    this.transactionStatus = transactionStatus;
    this.transactionTime = transactionTime;
    this.transactionTvId = transactionTvId;
    this.transactionTvPrice = transactionTvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false gives the row layout params suited to that parent
   * without adding it. Passing true adds the row immediately and then requires parent to be
   * non-null.
   */
  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the row root rather than parent, which the cast in bind
    // needs.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup, control leaves this block with id set to that view's id. For example, a
    // row that has the first four views but lacks transaction_time reports transaction_time.
    missingId: {
      id = R.id.transaction_id;
      // The inferred TextView type means a view with this id of another kind throws
      // ClassCastException rather than breaking out of the block.
      TextView transactionId = rootView.findViewById(id);
      if (transactionId == null) {
        break missingId;
      }

      id = R.id.transaction_name;
      TextView transactionName = rootView.findViewById(id);
      if (transactionName == null) {
        break missingId;
      }

      id = R.id.transaction_price;
      TextView transactionPrice = rootView.findViewById(id);
      if (transactionPrice == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      TextView transactionStatus = rootView.findViewById(id);
      if (transactionStatus == null) {
        break missingId;
      }

      id = R.id.transaction_time;
      TextView transactionTime = rootView.findViewById(id);
      if (transactionTime == null) {
        break missingId;
      }

      id = R.id.transaction_tv_id;
      TextView transactionTvId = rootView.findViewById(id);
      if (transactionTvId == null) {
        break missingId;
      }

      id = R.id.transaction_tv_price;
      TextView transactionTvPrice = rootView.findViewById(id);
      if (transactionTvPrice == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded.
      return new TransactionItemBinding((RelativeLayout) rootView, transactionId, transactionName,
          transactionPrice, transactionStatus, transactionTime, transactionTvId, transactionTvPrice);
    }
    // getResourceName converts the numeric id into its readable resource name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
