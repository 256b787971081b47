/*
 * Binds the transaction screen. The RelativeLayout root holds a Toolbar and a ListView. It also
 * holds three RelativeLayouts and three TextViews whose names end in all, paid and pending, a menu
 * LinearLayout, and a blank RelativeLayout with an ImageView. inflate builds the tree from the
 * layout and delegates to bind, which looks up 11 ids in a fixed order. Any missing id aborts with
 * an exception naming it, so an existing binding always has every field set.
 */
package com.example.dzwxdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.dzwxdemo.R;

/**
 * Transaction的布局渲染
 */
public final class TransactionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the layout ids bind looks up: tracsationAll matches tracsation_all and
   * trasnsactionTvAll matches trasnsaction_tv_all. If an id is renamed in the layout, the R.id
   * constant used in bind has to change with it.
   */
  @NonNull
  public final ListView lvTransactionList;

  @NonNull
  public final Toolbar tTransactionTitle;

  @NonNull
  public final RelativeLayout tracsationAll;

  @NonNull
  public final RelativeLayout tracsationPaid;

  @NonNull
  public final RelativeLayout tracsationPending;

  @NonNull
  public final RelativeLayout transactionBlank;

  @NonNull
  public final ImageView transactionImgBlank;

  @NonNull
  public final LinearLayout transactionMenu;

  @NonNull
  public final TextView trasnsactionTvAll;

  @NonNull
  public final TextView trasnsactionTvPaid;

  @NonNull
  public final TextView trasnsactionTvPending;

  /**
   * Several parameters share a type (four RelativeLayouts, three TextViews), so only the argument
   * order in bind keeps each view in its intended field.
   */
  private TransactionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvTransactionList, @NonNull Toolbar tTransactionTitle,
      @NonNull RelativeLayout tracsationAll, @NonNull RelativeLayout tracsationPaid,
      @NonNull RelativeLayout tracsationPending, @NonNull RelativeLayout transactionBlank,
      @NonNull ImageView transactionImgBlank, @NonNull LinearLayout transactionMenu,
      @NonNull TextView trasnsactionTvAll, @NonNull TextView trasnsactionTvPaid,
      @NonNull TextView trasnsactionTvPending) {
    this.rootView = rootView;
    this.lvTransactionList = lvTransactionList;
    this.tTransactionTitle = tTransactionTitle;
    this.tracsationAll = tracsationAll;
    this.tracsationPaid = tracsationPaid;
    this.tracsationPending = tracsationPending;
    this.transactionBlank = transactionBlank;
    this.transactionImgBlank = transactionImgBlank;
    this.transactionMenu = transactionMenu;
    this.trasnsactionTvAll = trasnsactionTvAll;
    this.trasnsactionTvPaid = trasnsactionTvPaid;
    this.trasnsactionTvPending = trasnsactionTvPending;
  }

  /**
   * Returns the root captured by bind; no lookup happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent layout params nor attachment are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new RelativeLayout root rather than parent, so bind searches
    // and casts the right view.
    View root = inflater.inflate(R.layout.transaction_layout, parent, false);
    // A null parent with attachToParent true fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id left at the missing view's id, so the first gap in
    // lookup order is the one reported. For example, if transaction_blank and transaction_menu are
    // both absent, transaction_blank is named, because it is checked sixth and transaction_menu
    // eighth.
    missingId: {
      id = R.id.lv_transaction_list;
      // Because the type is inferred, a view with this id that is not a ListView throws
      // ClassCastException instead of breaking out of the block.
      ListView lvTransactionList = rootView.findViewById(id);
      if (lvTransactionList == null) {
        break missingId;
      }

      id = R.id.t_transaction_title;
      Toolbar tTransactionTitle = rootView.findViewById(id);
      if (tTransactionTitle == null) {
        break missingId;
      }

      id = R.id.tracsation_all;
      RelativeLayout tracsationAll = rootView.findViewById(id);
      if (tracsationAll == null) {
        break missingId;
      }

      id = R.id.tracsation_paid;
      RelativeLayout tracsationPaid = rootView.findViewById(id);
      if (tracsationPaid == null) {
        break missingId;
      }

      id = R.id.tracsation_pending;
      RelativeLayout tracsationPending = rootView.findViewById(id);
      if (tracsationPending == null) {
        break missingId;
      }

      id = R.id.transaction_blank;
      RelativeLayout transactionBlank = rootView.findViewById(id);
      if (transactionBlank == null) {
        break missingId;
      }

      id = R.id.transaction_img_blank;
      ImageView transactionImgBlank = rootView.findViewById(id);
      if (transactionImgBlank == null) {
        break missingId;
      }

      id = R.id.transaction_menu;
      LinearLayout transactionMenu = rootView.findViewById(id);
      if (transactionMenu == null) {
        break missingId;
      }

      id = R.id.trasnsaction_tv_all;
      TextView trasnsactionTvAll = rootView.findViewById(id);
      if (trasnsactionTvAll == null) {
        break missingId;
      }

      id = R.id.trasnsaction_tv_paid;
      TextView trasnsactionTvPaid = rootView.findViewById(id);
      if (trasnsactionTvPaid == null) {
        break missingId;
      }

      id = R.id.trasnsaction_tv_pending;
      TextView trasnsactionTvPending = rootView.findViewById(id);
      if (trasnsactionTvPending == null) {
        break missingId;
      }

      // Reached only when all 11 views were found. The cast requires the root to be a
      // RelativeLayout.
      return new TransactionLayoutBinding((RelativeLayout) rootView, lvTransactionList,
          tTransactionTitle, tracsationAll, tracsationPaid, tracsationPending, transactionBlank,
          transactionImgBlank, transactionMenu, trasnsactionTvAll, trasnsactionTvPaid,
          trasnsactionTvPending);
    }
    // getResourceName gives the readable name of the id that failed, and throws
    // Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
