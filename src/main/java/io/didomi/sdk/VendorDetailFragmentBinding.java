/*
 * Binds the vendor-detail screen layout to typed fields so callers reach its views without their
 * own lookups. inflate creates the view hierarchy and always hands the result to bind. bind
 * resolves every required child id in a fixed order, passes the footer's view on to
 * VendorsFooterBinding.bind, and only then calls the private constructor. A missing id aborts
 * binding with a NullPointerException naming that id. So an instance exists only when all children
 * were found, and its final fields never change afterward.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * A {@link androidx.viewbinding.ViewBinding} for {@link R.layout#didomi_fragment_vendor_detail}.
 */
public final class VendorDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; bind casts the layout root to ConstraintLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LinearLayout additionalDataProcessingList;

  @NonNull
  public final View additionalDataProcessingSeparator;

  @NonNull
  public final TextView additionalDataProcessingTitle;

  /**
   * A ConstraintLayout Group: setting its visibility also applies to every view it references.
   */
  @NonNull
  public final Group consentDataProcessingHeader;

  @NonNull
  public final LinearLayout consentDataProcessingList;

  /**
   * DidomiToggle is a project view class; this binding only stores it and attaches no listener.
   */
  @NonNull
  public final DidomiToggle consentDataProcessingSwitch;

  @NonNull
  public final TextView consentDataProcessingTitle;

  @NonNull
  public final View consentSeparator;

  @NonNull
  public final TextView cookiesSectionDisclaimer;

  @NonNull
  public final TextView cookiesSectionTitle;

  @NonNull
  public final LinearLayout dataCategoriesList;

  @NonNull
  public final View dataCategoriesSeparator;

  @NonNull
  public final TextView dataCategoriesTitle;

  @NonNull
  public final HeaderView detailHeader;

  @NonNull
  public final TextView deviceStorageDisclosuresLink;

  @NonNull
  public final RecyclerView deviceStorageDisclosuresList;

  @NonNull
  public final ProgressBar deviceStorageDisclosuresLoader;

  @NonNull
  public final LinearLayout essentialPurposesList;

  @NonNull
  public final View essentialPurposesSeparator;

  @NonNull
  public final TextView essentialPurposesTitle;

  @NonNull
  public final AppCompatButton iabTcfLink;

  @NonNull
  public final AppCompatButton legIntClaimLink;

  /**
   * Same kind of Group as consentDataProcessingHeader, for the section whose fields carry the li
   * prefix.
   */
  @NonNull
  public final Group liDataProcessingHeader;

  @NonNull
  public final LinearLayout liDataProcessingList;

  @NonNull
  public final DidomiToggle liDataProcessingSwitch;

  @NonNull
  public final TextView liDataProcessingTitle;

  @NonNull
  public final View liSeparator;

  @NonNull
  public final AppCompatButton privacyLink;

  @NonNull
  public final TextView privacyPolicyDisclaimer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  /**
   * Not a view but a nested binding, built by VendorsFooterBinding.bind from the view with id
   * vendors_footer.
   */
  @NonNull
  public final VendorsFooterBinding vendorsFooter;

  @NonNull
  public final View vendorsBottomDivider;

  private VendorDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton,
      @NonNull LinearLayout additionalDataProcessingList,
      @NonNull View additionalDataProcessingSeparator,
      @NonNull TextView additionalDataProcessingTitle,
      @NonNull Group consentDataProcessingHeader, @NonNull LinearLayout consentDataProcessingList,
      @NonNull DidomiToggle consentDataProcessingSwitch,
      @NonNull TextView consentDataProcessingTitle, @NonNull View consentSeparator,
      @NonNull TextView cookiesSectionDisclaimer, @NonNull TextView cookiesSectionTitle,
      @NonNull LinearLayout dataCategoriesList, @NonNull View dataCategoriesSeparator,
      @NonNull TextView dataCategoriesTitle, @NonNull HeaderView detailHeader,
      @NonNull TextView deviceStorageDisclosuresLink,
      @NonNull RecyclerView deviceStorageDisclosuresList,
      @NonNull ProgressBar deviceStorageDisclosuresLoader,
      @NonNull LinearLayout essentialPurposesList, @NonNull View essentialPurposesSeparator,
      @NonNull TextView essentialPurposesTitle, @NonNull AppCompatButton iabTcfLink,
      @NonNull AppCompatButton legIntClaimLink, @NonNull Group liDataProcessingHeader,
      @NonNull LinearLayout liDataProcessingList,
      @NonNull DidomiToggle liDataProcessingSwitch,
      @NonNull TextView liDataProcessingTitle, @NonNull View liSeparator,
      @NonNull AppCompatButton privacyLink, @NonNull TextView privacyPolicyDisclaimer,
      @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull VendorsFooterBinding vendorsFooter, @NonNull View vendorsBottomDivider) {
    // Plain assignment in parameter order; the argument order in bind's constructor call must
    // match this signature, since many parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.additionalDataProcessingList = additionalDataProcessingList;
    this.additionalDataProcessingSeparator = additionalDataProcessingSeparator;
    this.additionalDataProcessingTitle = additionalDataProcessingTitle;
    this.consentDataProcessingHeader = consentDataProcessingHeader;
    this.consentDataProcessingList = consentDataProcessingList;
    this.consentDataProcessingSwitch = consentDataProcessingSwitch;
    this.consentDataProcessingTitle = consentDataProcessingTitle;
    this.consentSeparator = consentSeparator;
    this.cookiesSectionDisclaimer = cookiesSectionDisclaimer;
    this.cookiesSectionTitle = cookiesSectionTitle;
    this.dataCategoriesList = dataCategoriesList;
    this.dataCategoriesSeparator = dataCategoriesSeparator;
    this.dataCategoriesTitle = dataCategoriesTitle;
    this.detailHeader = detailHeader;
    this.deviceStorageDisclosuresLink = deviceStorageDisclosuresLink;
    this.deviceStorageDisclosuresList = deviceStorageDisclosuresList;
    this.deviceStorageDisclosuresLoader = deviceStorageDisclosuresLoader;
    this.essentialPurposesList = essentialPurposesList;
    this.essentialPurposesSeparator = essentialPurposesSeparator;
    this.essentialPurposesTitle = essentialPurposesTitle;
    this.iabTcfLink = iabTcfLink;
    this.legIntClaimLink = legIntClaimLink;
    this.liDataProcessingHeader = liDataProcessingHeader;
    this.liDataProcessingList = liDataProcessingList;
    this.liDataProcessingSwitch = liDataProcessingSwitch;
    this.liDataProcessingTitle = liDataProcessingTitle;
    this.liSeparator = liSeparator;
    this.privacyLink = privacyLink;
    this.privacyPolicyDisclaimer = privacyPolicyDisclaimer;
    this.scrollView = scrollView;
    this.title = title;
    this.vendorsFooter = vendorsFooter;
    this.vendorsBottomDivider = vendorsBottomDivider;
  }

  /**
   * Returns the same root view bind was given, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout and binds it; parent may be null only when attachToParent is false, since
   * attaching calls parent.addView.
   */
  @NonNull
  public static VendorDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the new layout root instead of the parent, which
    // bind needs; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.didomi_fragment_vendor_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root as the inflated view while still honoring
      // attachToParent.
      parent.addView(root);
    }
    // Any missing child makes bind throw, so inflate propagates the same NullPointerException,
    // after the view may already have been attached.
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and stops at the first one missing, so a layout
   * lacking several ids reports only the earliest of them in this sequence.
   */
  @NonNull
  public static VendorDetailFragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; it is written before each lookup so that, after a
    // break, it still names the child that failed.
    int id;
    // Labeled block used as a single exit: every failed lookup breaks out to the shared error path
    // below instead of repeating the throw.
    missingId: {
      id = R.id.button_vendor_detail_header_close;
      // Each lookup passes the id and rootView to ViewBindings.a and casts the result to the
      // declared field type; a null result ends binding.
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.a(id, rootView);
      if (closeButton == null) {
        // Leaves the block with id still set to button_vendor_detail_header_close, so the error
        // names this button.
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_list;
      LinearLayout additionalDataProcessingList = (LinearLayout) ViewBindings.a(id, rootView);
      if (additionalDataProcessingList == null) {
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_separator;
      // Separators are stored as plain View, so no cast is needed here.
      View additionalDataProcessingSeparator = ViewBindings.a(id, rootView);
      if (additionalDataProcessingSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_additional_dataprocessing_title;
      TextView additionalDataProcessingTitle = (TextView) ViewBindings.a(id, rootView);
      if (additionalDataProcessingTitle == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_header;
      // Group ids are required just like drawn views; a missing Group fails binding the same way.
      Group consentDataProcessingHeader = (Group) ViewBindings.a(id, rootView);
      if (consentDataProcessingHeader == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_list;
      LinearLayout consentDataProcessingList = (LinearLayout) ViewBindings.a(id, rootView);
      if (consentDataProcessingList == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_switch;
      DidomiToggle consentDataProcessingSwitch = (DidomiToggle) ViewBindings.a(id, rootView);
      if (consentDataProcessingSwitch == null) {
        break missingId;
      }

      id = R.id.vendor_consent_dataprocessing_title;
      TextView consentDataProcessingTitle = (TextView) ViewBindings.a(id, rootView);
      if (consentDataProcessingTitle == null) {
        break missingId;
      }

      id = R.id.vendor_consent_separator;
      View consentSeparator = ViewBindings.a(id, rootView);
      if (consentSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_cookies_section_disclaimer;
      TextView cookiesSectionDisclaimer = (TextView) ViewBindings.a(id, rootView);
      if (cookiesSectionDisclaimer == null) {
        break missingId;
      }

      id = R.id.vendor_cookies_section_title;
      TextView cookiesSectionTitle = (TextView) ViewBindings.a(id, rootView);
      if (cookiesSectionTitle == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_list;
      LinearLayout dataCategoriesList = (LinearLayout) ViewBindings.a(id, rootView);
      if (dataCategoriesList == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_separator;
      View dataCategoriesSeparator = ViewBindings.a(id, rootView);
      if (dataCategoriesSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_data_categories_title;
      TextView dataCategoriesTitle = (TextView) ViewBindings.a(id, rootView);
      if (dataCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.vendor_detail_header;
      // A custom view class: the layout must declare this type or a subclass of it, or the cast
      // throws ClassCastException.
      HeaderView detailHeader = (HeaderView) ViewBindings.a(id, rootView);
      if (detailHeader == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_link;
      TextView deviceStorageDisclosuresLink = (TextView) ViewBindings.a(id, rootView);
      if (deviceStorageDisclosuresLink == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_list;
      RecyclerView deviceStorageDisclosuresList = (RecyclerView) ViewBindings.a(id, rootView);
      if (deviceStorageDisclosuresList == null) {
        break missingId;
      }

      id = R.id.vendor_device_storage_disclosures_loader;
      ProgressBar deviceStorageDisclosuresLoader = (ProgressBar) ViewBindings.a(id, rootView);
      if (deviceStorageDisclosuresLoader == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_list;
      LinearLayout essentialPurposesList = (LinearLayout) ViewBindings.a(id, rootView);
      if (essentialPurposesList == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_separator;
      View essentialPurposesSeparator = ViewBindings.a(id, rootView);
      if (essentialPurposesSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_essential_purposes_title;
      TextView essentialPurposesTitle = (TextView) ViewBindings.a(id, rootView);
      if (essentialPurposesTitle == null) {
        break missingId;
      }

      id = R.id.vendor_iab_tcf_link;
      AppCompatButton iabTcfLink = (AppCompatButton) ViewBindings.a(id, rootView);
      if (iabTcfLink == null) {
        break missingId;
      }

      id = R.id.vendor_leg_int_claim_link;
      AppCompatButton legIntClaimLink = (AppCompatButton) ViewBindings.a(id, rootView);
      if (legIntClaimLink == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_header;
      Group liDataProcessingHeader = (Group) ViewBindings.a(id, rootView);
      if (liDataProcessingHeader == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_list;
      LinearLayout liDataProcessingList = (LinearLayout) ViewBindings.a(id, rootView);
      if (liDataProcessingList == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_switch;
      DidomiToggle liDataProcessingSwitch = (DidomiToggle) ViewBindings.a(id, rootView);
      if (liDataProcessingSwitch == null) {
        break missingId;
      }

      id = R.id.vendor_li_dataprocessing_title;
      TextView liDataProcessingTitle = (TextView) ViewBindings.a(id, rootView);
      if (liDataProcessingTitle == null) {
        break missingId;
      }

      id = R.id.vendor_li_separator;
      View liSeparator = ViewBindings.a(id, rootView);
      if (liSeparator == null) {
        break missingId;
      }

      id = R.id.vendor_privacy_link;
      AppCompatButton privacyLink = (AppCompatButton) ViewBindings.a(id, rootView);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.vendor_privacy_policy_disclaimer;
      TextView privacyPolicyDisclaimer = (TextView) ViewBindings.a(id, rootView);
      if (privacyPolicyDisclaimer == null) {
        break missingId;
      }

      id = R.id.vendor_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.a(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vendor_title;
      TextView title = (TextView) ViewBindings.a(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.vendors_footer;
      // Looked up as a plain View first; the null check runs before VendorsFooterBinding.bind so a
      // missing footer is reported by id like every other child.
      View vendors_footer = ViewBindings.a(id, rootView);
      if (vendors_footer == null) {
        break missingId;
      }
      // The footer's own children are resolved by VendorsFooterBinding.bind, not by this method.
      VendorsFooterBinding vendorsFooter = VendorsFooterBinding.bind(vendors_footer);

      // Resolved after the footer binding, so the footer's checks run before a missing divider is
      // detected.
      id = R.id.view_vendors_bottom_divider;
      View vendorsBottomDivider = ViewBindings.a(id, rootView);
      if (vendorsBottomDivider == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new VendorDetailFragmentBinding((ConstraintLayout) rootView, closeButton,
          additionalDataProcessingList, additionalDataProcessingSeparator,
          additionalDataProcessingTitle, consentDataProcessingHeader, consentDataProcessingList,
          consentDataProcessingSwitch, consentDataProcessingTitle, consentSeparator,
          cookiesSectionDisclaimer, cookiesSectionTitle, dataCategoriesList,
          dataCategoriesSeparator, dataCategoriesTitle, detailHeader, deviceStorageDisclosuresLink,
          deviceStorageDisclosuresList, deviceStorageDisclosuresLoader, essentialPurposesList,
          essentialPurposesSeparator, essentialPurposesTitle, iabTcfLink, legIntClaimLink,
          liDataProcessingHeader, liDataProcessingList, liDataProcessingSwitch,
          liDataProcessingTitle, liSeparator, privacyLink, privacyPolicyDisclaimer, scrollView,
          title, vendorsFooter, vendorsBottomDivider);
    }
    // getResourceName turns the failed id back into its full name, of the form package:id/entry,
    // for the message; for example, a layout lacking vendor_title yields a name ending in
    // id/vendor_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a null return, signals a mismatch between the layout and this
    // binding, so callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
