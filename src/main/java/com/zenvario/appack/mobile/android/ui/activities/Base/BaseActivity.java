/*
 * Base activity for screens that share a header bar with a title and back, home, action and menu
 * buttons. A subclass sets its content layout and then calls setHeader once. That call inflates
 * the header stub and keeps references to the title and to the action and menu buttons. The title,
 * icon, enable and hide helpers all work on those references, so setHeader must have run first.
 * The public btn...Click(View) handlers forward to the overridable onBackClick, onActionClick and
 * onMenuClick hooks, and the home handler returns to the dashboard.
 */
package com.zenvario.appack.mobile.android.ui.activities.Base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.DashboardActivity;
import com.zenvario.ui.controls.PushButton;

public abstract class BaseActivity extends Activity
{
  private TextView _titleView;
  private PushButton _btnAction;
  private PushButton _btnMenu;

  public void setHeader(boolean backButtonVisible, boolean navigationButtonVisible, boolean actionButtonVisible, boolean menuButtonVisible)
  {
    // An empty title leaves the heading blank until setHeaderTitle is called.
    setHeader("", backButtonVisible, navigationButtonVisible, actionButtonVisible, menuButtonVisible);
  }

  public void setHeader(int titleResId, boolean backButtonVisible, boolean navigationButtonVisible, boolean actionButtonVisible, boolean menuButtonVisible)
  {
    setHeader(getString(titleResId), backButtonVisible, navigationButtonVisible, actionButtonVisible, menuButtonVisible);
  }

  /**
   * This must run after setContentView, because the stub is looked up in the content, and only
   * once, because a ViewStub can be inflated a single time. A hidden back button is INVISIBLE and
   * keeps its space, while a hidden home, action or menu button is GONE and frees its space.
   */
  public void setHeader(String title, boolean backButtonVisible, boolean navigationButtonVisible, boolean actionButtonVisible, boolean menuButtonVisible)
  {
    ViewStub stub = (ViewStub) findViewById(R.id.panelHeader);
    View inflated = stub.inflate();

    _titleView = (TextView) inflated.findViewById(R.id.txtHeading);

    setHeaderTitle(title);

    PushButton btnBack = (PushButton) inflated.findViewById(R.id.btnBack);
    if (!backButtonVisible) {
      btnBack.setVisibility(View.INVISIBLE);
    }
    PushButton btnHome = (PushButton) inflated.findViewById(R.id.btnHome);
    if (!navigationButtonVisible) {
      btnHome.setVisibility(View.GONE);
    }

    _btnAction = (PushButton) inflated.findViewById(R.id.btnAction);
    if (!actionButtonVisible) {
      hideActionButton();
    }

    _btnMenu = (PushButton) inflated.findViewById(R.id.btnMenu);
    if (!menuButtonVisible) {
      hideMenuButton();
    }
  }

  public void setHeaderTitle(int resId)
  {
    setHeaderTitle(getString(resId));
  }

  public void setHeaderTitle(String title)
  {
    // _titleView is assigned only in setHeader, so calling this before setHeader throws a
    // NullPointerException.
    _titleView.setText(title);
  }

  public void btnBackClick(View view)
  {
    onBackClick();
  }

  public void hideMenuButton()
  {
    _btnMenu.setVisibility(View.GONE);
  }

  public void hideActionButton()
  {
    _btnAction.setVisibility(View.GONE);
  }

  public void btnHomeClick(View view)
  {
    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, if a dashboard is already in the task, the activities above it
    // are closed instead of another dashboard being stacked on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  public void setActionIcon(int resource)
  {
    _btnAction.setBackgroundResource(resource);
  }

  public void setMenuIcon(int resource)
  {
    _btnMenu.setBackgroundResource(resource);
  }

  public void setMenuIcon(Drawable drawable)
  {
    _btnMenu.setBackgroundDrawable(drawable);
  }

  public void btnActionClick(View view)
  {
    onActionClick();
  }

  public void btnMenuClick(View view)
  {
    onMenuClick();
  }

  /**
   * By default back just finishes the activity; subclasses override this to confirm first or to
   * set a result.
   */
  protected void onBackClick()
  {
    finish();
  }

  protected void onMenuClick()
  {
  }

  protected void onActionClick()
  {
  }
  
  protected void enableActionButton(boolean value) {
	  _btnAction.setEnabled(value);
  }

  protected Button getMenuButton()
  {
    return _btnMenu;
  }

}
