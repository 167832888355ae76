/*
 * Builds a settings screen as a list of section and info items in the inherited _items list, then
 * keeps those items in step with the stored account, accessibility and last-update values.
 * onCreate builds the list once; refreshSettingItems then rereads the stores, sets the account
 * item's state, shows or hides the sign-off item and tells the adapter to redraw. A static flag is
 * true between onResume and onPause, and start reads it so no new screen is launched while one is
 * showing. Data updates run as a server process, and both the update button and onResume attach
 * listeners that refresh the items when it ends.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.event.model.LocationManagerStore;
import de.torvolin.event.model.database.entities.EgAppProperty;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.event.model.server.apiconnection.ApiConnectionGetPropertyList;
import de.torvolin.event.view.StringResources;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.SettingsActivity;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.helper.State;
import de.torvolin.kirchentag.model.server.ServerProcess;
import de.torvolin.kirchentag.model.server.ServerProcessListener;
import de.torvolin.kirchentag.model.server.ServerProcessRunningListener;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.TorvolinItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.JustTextItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.SectionItem;
import de.torvolin.kirchentag.view.elements.sectionedlistitems.TextInfoItem;
import de.torvolin.kirchentag.view.helper.DialogHelper;

import java.util.List;

public class EventSettingsActivity extends SettingsActivity
{
	/**
	 * Holds this activity so the anonymous listeners below can pass it as a Context; inside them,
	 * this would be the listener.
	 */
	private final Activity activity = this;
	
	/**
	 * Static, so it is shared by every instance of the screen and readable through start without
	 * one.
	 */
	private static boolean _isVisible = false;

	public static boolean isVisible()
	{
		return _isVisible;
	}

	@Override
	protected void onPause()
	{
		_isVisible = false;
		super.onPause();
	}

	/**
	 * Does nothing while the screen is visible or when no context is given.
	 */
	public static void start(Context intendingContext)
	{
		if (!isVisible() && intendingContext != null)
		{
			final Intent intent = new Intent(intendingContext, EventSettingsActivity.class);
			intendingContext.startActivity(intent);
		}
	}

	private TextInfoItem _accountItem;
	/**
	 * Account item states: NO_ACCOUNT offers login, HAS_ACCOUNT shows the stored email.
	 */
	private final static State NO_ACCOUNT = new State("NO_ACCOUNT");
	private final static State HAS_ACCOUNT = new State("HAS_ACCOUNT");

	private TextInfoItem _regularUpdateItem;

	private TextInfoItem _accessibilitySettingsItem;
	private final static State ACCESSIBILITY_ENABLED = new State("ACCESSIBILITY_ON");
	private final static State ACCESSIBILITY_DISABLED = new State("ACCESSIBILITY_OFF");

	private TextInfoItem _dataVersionItem;

	private TextInfoItem _deleteAccountItem;
	/**
	 * Position of the sign-off item in _items, if _items is empty before buildSettingsMenu runs:
	 * the account header is at 0, the account item at 1, sign-off at 2. refreshSettingItems
	 * inserts and removes at this index, so adding entries ahead of it breaks that.
	 */
	private final static int indexOfDeleteAcountItem = 2;

	private final static boolean showDatabaseStatus = false;
	private final static boolean showTestSettings = false;
	private final static boolean SHOW_LOAD_ALL_DATA = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The list must be built first, because refreshSettingItems uses _accountItem,
		// _dataVersionItem and the entry at index 2.
		buildSettingsMenu();
		refreshSettingItems();
	}

	private void buildSettingsMenu()
	{
		// Account
		SectionItem userHeader = new SectionItem(getString(R.string.settings_view_item_account_title));
		_items.add(userHeader);

		// In NO_ACCOUNT a click opens the login screen. In HAS_ACCOUNT the state title is empty,
		// so entering that state sets the title to the stored email, and a click opens the account
		// details.
		_accountItem = new TextInfoItem().addState(getString(R.string.settings_view_item_no_account_text), StringResources.getString(activity, R.array.settings_view_item_no_account_subtitle), new TextInfoItem.ClickListener()
		{
			@Override
			public void onClick()
			{
				Intent intent = new Intent(activity, EventLoginActivity.class);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				startActivity(intent);
			}
		}, NO_ACCOUNT).addState("", StringResources.getString(activity, R.array.settings_view_item_has_account_subtitle), new TextInfoItem.ClickListener()
		{
			@Override
			public void onClick()
			{
				Intent i = new Intent(activity, LimitedAccountDetailsActivity.class);
				activity.startActivity(i);
			}
		}, new TextInfoItem.OnStateEnteredListener()
		{
			@Override
			public void enteredState()
			{
				_accountItem.setTitle(EgUserSettingStore.getInstance().getEmail());
			}
		}, HAS_ACCOUNT);

		_items.add(_accountItem);
		

		// Always added during the build; refreshSettingItems removes it again when no account is
		// saved.
		_deleteAccountItem = new TextInfoItem(getString(R.string.settings_view_item_sign_off), StringResources.getString(activity, R.array.settings_view_item_settings_delete_account_subtitle), new TextInfoItem.ClickListener()
		{
			@Override
			public void onClick()
			{
				DialogHelper.showTwoButtonDialog(activity, getString(R.string.settings_view_dialog_text_sign_off_confirmation_message), getString(R.string.global_text_no), null, getString(R.string.global_text_yes), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Runs only after the user picks yes: it clears the room list time, the
						// account and the subscriptions, then asks the server for the property
						// list again.
						LocationManagerStore.getInstance().setLastRoomListUpdate(null);
						
						EventUserSettingStore.getInstance().removeAccount();
						
						EventUserSettingStore.getInstance().clearCrowdfundingSubscriptions();
						
						// Reload the app properties after the account was removed
						new ApiConnectionGetPropertyList(new ApiConnectionGetPropertyList.ApiConnectionGetPropertyListListener() {
							
							@Override
							public void recievedPropertyList(List<EgAppProperty> appProperties) {
								// Each received property is inserted into the database one by one;
								// a failed request is only logged.
								for (EgAppProperty property : appProperties) {	
									DatabaseConnection.getConnection().insert(property);
									Log.i("Property", property.toString());
								}
							}
							
							@Override
							public void failuredRequest(EgError egError) {
								Log.i("ApiConnectionGetPropertyList", "failed");
							}
						});
						
						// These run at once, without waiting for the property request to answer.
						refreshHomeListAdapter();
						refreshSettingItems();
					}
				});
			}
		});

		_items.add(_deleteAccountItem);

		// App
		if (DatabaseConnection.getConnection().getAppPropertyWithKey("app.search.accessibility.enable").getBooleanValue())
		{
			SectionItem appHeader = new SectionItem(getString(R.string.settings_view_item_app_content));
			_items.add(appHeader);

			// The item's state shows the current setting: a click in the enabled state stores
			// false and moves to disabled, and a click in the disabled state does the reverse.
			_accessibilitySettingsItem = new TextInfoItem().addState(getString(R.string.settings_view_item_accessibility_settings_on), getString(R.string.settings_view_item_accessibility_settings_description), new TextInfoItem.ClickListener()
			{
				@Override
				public void onClick()
				{
					EgAppSettingStore.getInstance().setActivatedAccessibility(false);
					_accessibilitySettingsItem.setState(ACCESSIBILITY_DISABLED);
					refreshSettingItems();
				}
			}, ACCESSIBILITY_ENABLED).addState(getString(R.string.settings_view_item_accessibility_settings_off), getString(R.string.settings_view_item_accessibility_settings_description), new TextInfoItem.ClickListener()
			{
				@Override
				public void onClick()
				{
					EgAppSettingStore.getInstance().setActivatedAccessibility(true);
					_accessibilitySettingsItem.setState(ACCESSIBILITY_ENABLED);
					refreshSettingItems();
				}
			}, ACCESSIBILITY_DISABLED);

			// The first state comes from the stored setting; later changes come only from clicks.
			_accessibilitySettingsItem.setState(EventAppSettingStore.getInstance().activatedAccessibility() ? ACCESSIBILITY_ENABLED : ACCESSIBILITY_DISABLED);

			_items.add(_accessibilitySettingsItem);
		}

		SectionItem aboutHeader = new SectionItem(getString(R.string.settings_view_item_program_information));
		_items.add(aboutHeader);

		EgDate lastUpdate = EventAppSettingStore.getInstance().getLastUpdate();
		// Shows "-" when no update time is stored.
		_dataVersionItem = new TextInfoItem(getString(R.string.settings_view_item_data_version), lastUpdate == null ? "-" : lastUpdate.toReadableString(), null);
		_items.add(_dataVersionItem);

		_items.add(new TextInfoItem(getString(R.string.settings_view_item_data_update), getString(R.string.settings_view_item_update_data_subtitle), new TextInfoItem.ClickListener()
		{
			@Override
			public void onClick()
			{
				Toast.makeText(activity, getString(R.string.settings_view_item_dialog_text_update_data), Toast.LENGTH_LONG).show();

				// Read before the process starts; it is passed to the process and later compared
				// to tell whether an update happened.
				final EgDate lastUpdate = EventAppSettingStore.getInstance().getLastUpdate();

				ServerProcess.startServerProcess(new ServerProcessUpdateAllData(new ServerProcessRunningListener()
				{
					@Override
					public void recognizeFinishedServerProcess()
					{
						// The Toast and the adapter refresh are sent to the UI thread, so this
						// callback can be called from any thread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								successUIResponse();
							}
						});
					}

					private void successUIResponse()
					{
						Toast.makeText(activity, activity.getString(R.string.settings_view_dialog_text_updated_data_successful), Toast.LENGTH_LONG).show();
						refreshSettingItems();
					}

					@Override
					public void recognizeFailedServerProcess()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								failedUIResponse();
							}
						});
					}

					private void failedUIResponse()
					{
						Toast.makeText(activity, activity.getString(R.string.settings_view_dialog_text_error_updated_data_failure), Toast.LENGTH_LONG).show();
						refreshSettingItems();
					}

					@Override
					public void recognizeProcessIsAlreadyRunning()
					{
						// When an update is already running, this listener tries to join it. If
						// joining fails, the result is judged by comparing the stored last update
						// with the one captured at the click using ==: the same object means
						// nothing changed and failure is shown; a different object, say a new date
						// set by a run that just ended, shows success.
						final boolean isListening = ServerProcess.registerAsListener(this, ServerProcessUpdateAllData.class);

						if (!isListening)
						{
							if (EventAppSettingStore.getInstance().getLastUpdate() == lastUpdate)
								failedUIResponse();
							else
								successUIResponse();
						}
					}
				}, lastUpdate));
			}
		}));

		EventUserSettingStore store = EventUserSettingStore.getInstance();
		// Read once for the first title and subtitle; each click reads the store again and stores
		// the opposite value.
		final boolean regularUpdate = store.getRegularUpdate();

		String regUpdateTitle;
		if (regularUpdate)
			regUpdateTitle = getString(R.string.settings_view_item_regular_update_activated);
		else
			regUpdateTitle = getString(R.string.settings_view_item_regular_update_deactivated);

		String s;
		if (regularUpdate)
			s = getString(R.string.settings_view_item_regular_update_activated_subtitle);
		else
			s = getString(R.string.settings_view_item_regular_update_deactivated_subtitle);

		_regularUpdateItem = new TextInfoItem(regUpdateTitle, s, new TextInfoItem.ClickListener()
		{

			@Override
			public void onClick()
			{
				boolean regularUpdate = !store.getRegularUpdate();
				store.setRegularUpdate(regularUpdate);
				// Title and subtitle are set here because the item keeps no states;
				// refreshSettingItems does not touch them.
				if (regularUpdate)
				{
					_regularUpdateItem.setTitle(getString(R.string.settings_view_item_regular_update_activated));
					_regularUpdateItem.setSubtitle(getString(R.string.settings_view_item_regular_update_activated_subtitle));
				} else
				{
					_regularUpdateItem.setTitle(getString(R.string.settings_view_item_regular_update_deactivated));
					_regularUpdateItem.setSubtitle(getString(R.string.settings_view_item_regular_update_deactivated_subtitle));
				}
				refreshSettingItems();
			}
		});

		_items.add(_regularUpdateItem);

		SectionItem helpHeader = new SectionItem(getString(R.string.settings_view_item_app_info));
		_items.add(helpHeader);

		// The subtitle is the app version from the settings store.
		_items.add(new TextInfoItem(getString(R.string.global_text_app_version), EventAppSettingStore.getInstance().getTrackingAppVersion(), null));
		
		_items.add(new TorvolinItem(this));
		
		_items.add(new JustTextItem(this, R.string.settings_view_graphic_text));
		_items.add(new JustTextItem(this, R.string.settings_view_impressum_text));
	}

	/**
	 * With a saved account: state HAS_ACCOUNT, and the sign-off item is inserted at index 2 if
	 * that entry is something else, so repeat calls do not add it twice. Without one: state
	 * NO_ACCOUNT, and it is removed if it is at index 2, which moves the next entry up. Then the
	 * data version subtitle is set again and the adapter redraws.
	 */
	private void refreshSettingItems()
	{
		State newState = NO_ACCOUNT;
		if (EventUserSettingStore.getInstance().hasSavedAccount())
		{
			newState = HAS_ACCOUNT;
			// equals compares the entry at index 2 with the stored sign-off item, so only that
			// item is inserted or removed here.
			if (!_items.get(indexOfDeleteAcountItem).equals(_deleteAccountItem))
			{
				_items.add(indexOfDeleteAcountItem, _deleteAccountItem);
			}
		} else
		{
			newState = NO_ACCOUNT;
			if (_items.get(indexOfDeleteAcountItem).equals(_deleteAccountItem))
			{
				_items.remove(indexOfDeleteAcountItem);
			}
		}

		_accountItem.setState(newState);

		EgDate lastUpdate = EventAppSettingStore.getInstance().getLastUpdate();
		_dataVersionItem.setSubtitle(lastUpdate == null ? "-" : lastUpdate.toReadableString());

		_adaper.notifyDataSetChanged();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		// On a restart onResume runs after this and refreshes again.
		refreshSettingItems();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// A new listener is registered on every resume, and it refreshes the items when an update
		// finishes. Failed updates are ignored here.
		ServerProcess.registerAsListener(new ServerProcessListener()
		{
			@Override
			public void recognizeFinishedServerProcess()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						refreshSettingItems();
					}
				});
			}

			@Override
			public void recognizeFailedServerProcess()
			{
			}
		}, ServerProcessUpdateAllData.class);

		// Set after the listener is registered; onPause clears it, so start opens nothing while
		// this screen is showing.
		_isVisible = true;

		refreshSettingItems();
	}
}
