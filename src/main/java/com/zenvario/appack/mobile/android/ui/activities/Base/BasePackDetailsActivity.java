/*
 * Base for screens that show one pack. The subclass supplies the layout, whether the header action
 * and menu buttons are visible, and the pack itself. onCreate then wires the header, the pack
 * toolbar and the pack view around that pack. The toolbar shows the app count, two link counts and
 * the video categories that have a valid video. Each of its buttons logs an analytics event and
 * then opens the apps list, a URL list, a video or the pack viewer. The click listeners are
 * created with the instance but read _pack only when clicked, so they rely on onCreate having set
 * it.
 */
package com.zenvario.appack.mobile.android.ui.activities.Base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvario.appack.data.entity.CompanyEntity;
import com.zenvario.appack.data.entity.PackEntity;
import com.zenvario.appack.data.entity.support.VideoCategory;
import com.zenvario.appack.data.json.Video;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.PackAppsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackUrlsActivity;
import com.zenvario.appack.mobile.android.ui.activities.PackViewerActivity;
import com.zenvario.appack.mobile.android.ui.views.PackToolbarView;
import com.zenvario.appack.mobile.android.ui.views.PackView;
import com.zenvario.appack.service.Analytics;

import java.util.EnumSet;

public abstract class BasePackDetailsActivity extends BaseActivity
{
  public static final String PARAM_OPEN_PACK_ID = "extra_pack_id";
  public static final String PARAM_OPEN_PACK_CODE = "extra_pack_code";
  public static final String EXTRA_APP_PACK = "extra-app-pack";
  protected static final int REQUEST_CODE_SHOW_PACK_APPS = 1;
  protected static final int REQUEST_CODE_EDIT_PACK = 3;

  private PackEntity _pack;
  private PackToolbarView _viewPackToolbar;
  private PackView _viewPack;

  protected PackToolbarView getPackToolbarView()
  {
    return _viewPackToolbar;
  }

  protected PackView getPackView()
  {
    return _viewPack;
  }

  protected PackEntity getPack()
  {
    return _pack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before setHeader, which inflates the header stub. A null pack means
    // retrievePack has already finished the activity.
    setContentView(getLayoutResId());
    // Back is shown and home is hidden; the action and menu buttons follow the subclass answers,
    // which are read before the pack is retrieved.
    setHeader(true, false, isHeaderActionButtonVisible(), isHeaderMenuButtonVisible());

    _pack = retrievePack();
    if (_pack == null)
      return;
    setHeaderTitle(_pack.getName());

    _viewPackToolbar = (PackToolbarView) findViewById(R.id.viewPackToolbar);
    _viewPackToolbar.setOnClickApps(_onClickApps);
    _viewPackToolbar.setOnClickPeople(_onClickPeople);
    _viewPackToolbar.setOnClickLinks(_onClickLinks);
    _viewPackToolbar.setOnClickVideo(_onVideoSelection);

    // The counts are written straight to the toolbar, so _viewPackToolbar must be assigned first.
    // The method is protected, so subclasses may call it again to refresh the counts.
    updatePackCounters();

    _viewPack = (PackView) findViewById(R.id.viewPack);
    _viewPack.updatePack(_pack);
    _viewPack.setOnClickPackDetails(_onClickPackDetails);
  }

  protected void updatePackCounters()
  {
    // Collects each category whose video exists and is valid: pack, author and, if there is one,
    // the author's company. Example: a pack with a valid video of its own, whose author has no
    // video and no company, gives {PACK}. The author is used without a null check, so every pack
    // here is expected to have one.
    EnumSet<VideoCategory> videoCategories = EnumSet.noneOf(VideoCategory.class);
    Video video = _pack.getVideo();

    if (video != null && video.isJsonEntityValid()) {
      videoCategories.add(VideoCategory.PACK);
    }
    video = _pack.getAuthor().getVideo();

    if (video != null && video.isJsonEntityValid()) {
      videoCategories.add(VideoCategory.AUTHOR);
    }

    // Reset so that a valid author video is not counted a second time as a company video when the
    // author has no company.
    video = null;
    if (_pack.getAuthor().getCompany() != null) {
      video = _pack.getAuthor().getCompany().getVideo();
    }

    if (video != null && video.isJsonEntityValid()) {
      videoCategories.add(VideoCategory.COMPANY);
    }

    // The counts are taken at call time and do not change until this method runs again.
    _viewPackToolbar.updateCounters(_pack.getApps().size(), _pack.getPackUrls().getPackLinksOnly().size(), _pack.getPackUrls().getLinksOnly().size(), videoCategories);
  }

  protected abstract boolean isHeaderMenuButtonVisible();

  protected abstract boolean isHeaderActionButtonVisible();

  protected abstract PackEntity retrievePack();

  protected abstract int getLayoutResId();

  private final View.OnClickListener _onClickApps = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.AppsButton, getPack());

      // Started for a result with REQUEST_CODE_SHOW_PACK_APPS and the INSTALLABLE category.
      PackAppsActivity.show(BasePackDetailsActivity.this, _pack, PackAppsActivity.AppCategories.INSTALLABLE, REQUEST_CODE_SHOW_PACK_APPS);
    }
  };

  private final View.OnClickListener _onClickPeople = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.PeopleButton, getPack());

      PackUrlsActivity.show(BasePackDetailsActivity.this, _pack, PackUrlsActivity.ListType.PACKS);
    }
  };

  private final View.OnClickListener _onClickLinks = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.LinksButton, getPack());

      PackUrlsActivity.show(BasePackDetailsActivity.this, _pack, PackUrlsActivity.ListType.LINKS);
    }
  };

  private final PackToolbarView.OnVideoSelection _onVideoSelection = new PackToolbarView.OnVideoSelection()
  {
    @Override
    public void onMenu()
    {
      // Opening the video menu is only logged; the choice itself arrives in onVideoSelected.
      Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.VideoButton, getPack());
    }

    @Override
    public void onVideoSelected(View view, VideoCategory videoCategory)
    {
      // Resolves the category the same way updatePackCounters does. A missing or invalid video
      // does nothing and logs nothing.
      Video video = null;
      switch (videoCategory) {
        case PACK:
          video = _pack.getVideo();
          break;
        case AUTHOR:
          video = _pack.getAuthor().getVideo();
          break;
        case COMPANY:
          CompanyEntity company = _pack.getAuthor().getCompany();
          if (company != null) {
            video = company.getVideo();
          }
          break;
      }
      if (video != null && video.isJsonEntityValid()) {
        Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.Video, getPack());
        // The video URI goes to whichever app handles ACTION_VIEW for it; startActivity throws
        // ActivityNotFoundException when no app does.
        Intent intent = new Intent(Intent.ACTION_VIEW, video.getUri());
        startActivity(intent);
      }
    }
  };

  private final View.OnClickListener _onClickPackDetails = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      Analytics.get().track(Analytics.TargetType.Pack, Analytics.ActionType.Description, getPack());

      // The viewer is opened with the pack code, not the pack entity.
      PackViewerActivity.show(BasePackDetailsActivity.this, _pack.getPackCode());
    }
  };
}
