/*
 * Shows the details of one topic. A caller uses startActivity to pass the topic's server id as an
 * intent extra; onCreate reads that id back, loads the topic from the database and fills the title
 * and two text views.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import de.torvolin.event.model.database.entities.EgActivityTopic;
import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;

/**
 * Shows a topic's lead text and description under the topic's name.
 */
public class TopicLeadTextActivity extends EgAbstractSwipeActivity {

	/**
	 * This key is shared by startActivity and onCreate. The class name prefix keeps it apart from
	 * other activities' extras.
	 */
	private final static String TOPIC_ID_KEY = "TopicLeadTextActivity_TOPIC_ID_KEY";

	/**
	 * This helper means callers never need the extra key. activityTopicId is the server id, not a
	 * local row id.
	 */
	public static void startActivity(Activity intendingActivity, String activityTopicId) {
		Intent intent = new Intent(intendingActivity, TopicLeadTextActivity.class);
		intent.putExtra(TOPIC_ID_KEY, activityTopicId);
		intendingActivity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_lead_text_layout);

		// The topic is looked up by server id. This is the same string that startActivity put
		// under TOPIC_ID_KEY.
		EgActivityTopic topic = DatabaseConnection.getConnection().getEgActivityTopicWithServerId(getIntent().getStringExtra(TOPIC_ID_KEY));
		setTitle(topic.getActivityTopicName());
		((TextView) findViewById(R.id.topicLeadTextLeadText)).setText(topic.getActivityTopicLeadText());
		((TextView) findViewById(R.id.topicLeadTextDescription)).setText(topic.getActivityTopicDescription());
	}
}
