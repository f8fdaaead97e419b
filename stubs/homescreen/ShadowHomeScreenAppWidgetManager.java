/*
 * Stand-in for the home screen's part that Robolectric lacks (not app code): a phone's
 * AppWidgetManager applies views sent by provider to every widget of that provider, while
 * Robolectric's ShadowAppWidgetManager leaves updateAppWidget(ComponentName, RemoteViews) out.
 * Registered for every run in src/test/resources/robolectric.properties.
 */
package homescreen;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowHomeScreenAppWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}
}
