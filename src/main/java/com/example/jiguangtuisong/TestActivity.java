/*
 * Shows a news article opened from a JPush notification. The activity reads the id and catid from
 * the push's JSON extras, records them in the "tuisong" preferences and fetches the article on a
 * worker thread. Catids 11 to 13 are handed to the Movies screen; other catids get a category
 * label. The fetched text goes to the inner handler, which fills the title, time, HTML body and
 * thumbnail. It then posts INIT_SDK through UIHandler, so handleMessage sets the comment topic and
 * builds the ShareSDK quick comment bar. Like results come back through handleMessage as
 * AFTER_LIKE messages.
 */
package com.example.jiguangtuisong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.MovieAndNews;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.socialization.Comment;
import cn.sharesdk.socialization.CommentFilter;
import cn.sharesdk.socialization.CommentListener;
import cn.sharesdk.socialization.LikeListener;
import cn.sharesdk.socialization.QuickCommentBar;
import cn.sharesdk.socialization.Socialization;
import cn.sharesdk.socialization.component.ReplyTooFrequentlyException;
import cn.sharesdk.socialization.component.TopicTitle;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.activity.MainActivity;
import com.mivetor.activity.Movies;
import com.mivetor.medical.investment.management.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import utils.MyImageGetter;

/**
 * Implements Handler.Callback so that messages sent with UIHandler, both from the like listener
 * and from the inner handler, arrive in handleMessage.
 */
public class TestActivity extends Activity implements View.OnClickListener, Handler.Callback {
	 /**
	  * INIT_SDK equals 1, so it is handled by case 1 in handleMessage.
	  */
	 private static final int INIT_SDK = 1;
	    private static final int AFTER_LIKE = 2;
		private QuickCommentBar qcBar;
		private TextView news_redian;
		private TextView news_content;
		private TextView news_time;
		private TopicTitle news_title;
		private ImageButton news_back;
		private ImageView news_imageview;
		private Context context;
		private ImageButton news_share;
		private LinearLayout news_linearLayout;
		/**
		 * Filled by the worker thread from the parsed response; only index 0 is ever read.
		 */
		List<MovieAndNews> list;
		List<MovieAndNews> list2;
		private OnekeyShare oks;
	    private CommentFilter filter;
	    String s1;
	    String s3;
	    private static final String FILE_NAME = "/pic_lovely_cats.jpg";
	    private String testImage;
	    private String topicTitle;
	    private String topicId;
	    private String topicPublishTime;
	    private String topicAuthor;
	    /**
	     * Set from the push extras; they keep their previous values, 0 at first, when a key is
	     * missing.
	     */
	    long id = 0;
	    long catid = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news);
		context = this;
		// ShareSDK must be initialised before the Socialization service is registered and fetched.
		ShareSDK.initSDK(this);
	    ShareSDK.registerService(Socialization.class);
	    Socialization service = ShareSDK.getService(Socialization.class);
		news_redian = (TextView) findViewById(R.id.news_redian);
		news_back = (ImageButton) findViewById(R.id.news_back);
		news_share = (ImageButton) findViewById(R.id.news_share);
		news_title = (TopicTitle) findViewById(R.id.llTopicTitle);
		news_content = (TextView) findViewById(R.id.news_content);
		news_imageview = (ImageView) findViewById(R.id.news_imageview);
		news_time = (TextView) findViewById(R.id.news_time);
		((View) news_share.getParent()).setVisibility(View.GONE);
		news_back.setOnClickListener(this);
		// Returns at once, because the push data is read and the article fetched on a separate
		// thread.
		GetDATA();
		 // 设置评论提交的监听器
        Socialization.setCommentListener(new CommentListener() {
			public void onSuccess(Comment comment) {
				// The toast is shown only for a positive resource id.
				int resId = com.mob.tools.utils.R.getStringRes(context,
						"ssdk_socialization_reply_succeeded");
				if (resId > 0) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}

			public void onFail(Comment comment) {
				// The failure text comes from the failed comment's own code string.
				Toast.makeText(context, comment.getFileCodeString(context), Toast.LENGTH_SHORT).show();
			}

			public void onError(Throwable throwable) {
				// 如果评论过于频繁，会收到此错误
				if (throwable instanceof ReplyTooFrequentlyException) {
					int resId = com.mob.tools.utils.R
							.getStringRes(context,
									"ssdk_socialization_replay_too_frequently");
					if (resId > 0) {
						Toast.makeText(context, resId, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					throwable.printStackTrace();
				}
			}
		});
		// 点赞监听器
		Socialization.setLikeListener(new LikeListener() {
			public void onSuccess(String topicId, String topicTitle, String commentId) {
				// Success sends AFTER_LIKE with arg1 1 and failure sends arg1 2; handleMessage
				// picks the toast from arg1.
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 1;
				UIHandler.sendMessage(msg, TestActivity.this);
			}

			public void onFail(String topicId, String topicTitle, String commentId,
					String error) {
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 2;
				UIHandler.sendMessage(msg, TestActivity.this);
			}
		});
	}
		public void GetDATA()
		{
			
			list = new ArrayList<MovieAndNews>();
			// The editor is final so that the worker thread below can use it.
			SharedPreferences sp = getSharedPreferences("tuisong", MODE_PRIVATE);
			final SharedPreferences.Editor editor = sp.edit();
			new Thread()
			{

				@Override
				public void run() {
					Intent intent = TestActivity.this.getIntent();
					if(intent != null)
					{
						// The extras come from the intent that launched the activity, that is, the
						// opened notification.
						Bundle bundle = TestActivity.this.getIntent().getExtras();
						String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
						Log.i("tag", "title"+title);
						String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
						Log.i("tag", extras+"extras");
						String s = bundle.getString(JPushInterface.EXTRA_ALERT);
						Log.i("tag", "推送"+s);
						int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
						// If the extras are not valid JSON, jo stays an empty object, both getLong
						// calls throw and are caught, and id and catid keep their old values.
						JSONObject jo = new JSONObject();
						try {
			                 jo =  new JSONObject(extras);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						try {
							TestActivity.this.id = jo.getLong("id");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							TestActivity.this.catid = jo.getLong("catid");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// Keys are prefixed with 10*id+catid; for example, id 5 and catid 8 give
						// 58, so the entries are "58content", "58id" and "58catid". commit writes
						// synchronously on this worker thread.
						editor.putString((10*TestActivity.this.id+TestActivity.this.catid)+"content", s);
						editor.putLong((10*TestActivity.this.id+TestActivity.this.catid)+"id", TestActivity.this.id);
						editor.putLong((10*TestActivity.this.id+TestActivity.this.catid)+"catid", TestActivity.this.catid);
						editor.commit();
						// Label changes are posted with runOnUiThread because views may only be
						// touched on the main thread.
						if(TestActivity.this.catid==8)
						{
							runOnUiThread(new Runnable() { public void run() { news_redian.setText("热点"); } });
						}
						else if(TestActivity.this.catid==9)
						{
							runOnUiThread(new Runnable() { public void run() { news_redian.setText("养生"); } });
						}
						else if (TestActivity.this.catid==10) {
							runOnUiThread(new Runnable() { public void run() { news_redian.setText("专题"); } });
						}
						else if(TestActivity.this.catid>10 && TestActivity.this.catid<=13 )
						{
							// Catid 11, 12 or 13 opens Movies with the same catid and id, then
							// finishes; the fetch below still runs afterwards.
							Intent intent2 = new Intent(TestActivity.this,Movies.class);
							intent2.putExtra("catid", TestActivity.this.catid);
							intent2.putExtra("id", TestActivity.this.id);
							startActivity(intent2);
							finish();
						}
						else {
							// Any other catid, including 0 from missing extras, gets the general
							// label.
							runOnUiThread(new Runnable() { public void run() { news_redian.setText("其他"); } });
						}
						String path = "http://api.portal.example/api.php?op=content&catid="+TestActivity.this.catid+"&id="+TestActivity.this.id;
						Log.i("tag", path);
						// This is a blocking network call, acceptable here because it runs off the
						// main thread. A null result sends message 0, the failure toast.
						String str = HttpService.httpQuery(path);
						
						if(str == null){
							handler.sendEmptyMessage(0);
						}
						else{
							// list is replaced before message 1 is sent, so the handler reads the
							// freshly parsed items.
							list = ParesItem.parsedoctor(str);
							handler.sendEmptyMessage(1);
						}
					}
					// The thread was created with no Runnable, so Thread.run does nothing here.
					super.run();
				}
			}.start();
		}
	/**
	 * Message 0 reports a network failure; message 1 fills the views from the first parsed item
	 * only, then has the comment bar set up.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(TestActivity.this, "网络连接失败，请检查网络！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// An empty list is only logged; then no views are filled and the comment bar is
				// never set up.
				if(list.size()==0)
				{
					Log.i("tag", "list.size==0");
				}
				if(list.size()!=0)
				{
				
					String s1 = list.get(0).getTime();
					String s3 = list.get(0).getTitle();
					String s2= list.get(0).getContent();
					String s4 = list.get(0).getThumb();
					news_title.setTitle(s3+"");
					news_time.setText(s1);
					// Img tags are resolved by MyImageGetter into news_content. The tag handler is
					// empty, so unknown tags add nothing.
					news_content.setText(Html.fromHtml(s2,new MyImageGetter(TestActivity.this, news_content), new Html.TagHandler() {
						
						@Override
						public void handleTag(boolean opening, String tag, Editable output,
								XMLReader xmlReader) {
							
						}
					}));
					// A new request queue is created for each load. Max width and height of 0
					// decode the bitmap at full size; an error shows the placeholder drawable.
					RequestQueue queue = Volley.newRequestQueue(TestActivity.this);
					ImageRequest imageRequest = new ImageRequest(s4, new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap arg0) {
							news_imageview.setImageBitmap(arg0);
						}
					}, 0, 0, null, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							news_imageview.setImageResource(R.drawable.xs_jiazaida);
						}
					});
					queue.add(imageRequest);
					// Goes to handleMessage as case 1, which reads the same first item to set up
					// the comment topic.
					UIHandler.sendEmptyMessage(INIT_SDK, TestActivity.this);
				}
				break;
			case 100:
				Toast.makeText(TestActivity.this, "1000000000000！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};
	public void onClick(View v) {
		// qcBar stays null until initQuickCommentBar runs. Both its back button and news_back
		// close the activity.
		if (qcBar != null && v.equals(qcBar.getBackButton())) {
			finish();
		}
		switch (v.getId()) {
		case R.id.news_back:
			finish();
			break;
		}
	}
	/**
	 * Takes catid from the parsed item but id from the "id" intent extra, which defaults to 0 when
	 * absent.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		String title = list.get(0).getTitle();
		long catid = list.get(0).getCatid();
		long id = this.getIntent().getLongExtra("id", 0);
		String path = "http://app.portal.example/index.php?m=content&c=index&a=show&catid="+catid+"&id="+id;
		oks.setComment("");  
		oks.setTitle(title);  
		// titleUrl是标题的网络链接
		oks.setTitleUrl(path);  
		// text是分享文本
		oks.setText("详情");  
		oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
		oks.show(this);
	}
	/**
	 * Writes the drawable as a quality-100 JPEG into the cache only when the file does not exist
	 * yet. Any throwable leaves testImage null.
	 */
	private void initImagePath() {
		try {
			String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
			testImage = cachePath + FILE_NAME;
			File file = new File(testImage);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.pic);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch(Throwable t) {
			t.printStackTrace();
			testImage = null;
		}
	}

	/**
	 * Handles both INIT_SDK and AFTER_LIKE messages.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			
			// The topic fields must be set before initQuickCommentBar, because setTopic reads them
			// there.
			case 1:
				if(list.size()!=0)
				{
					String s1 = list.get(0).getTime();
					String s3 = list.get(0).getTitle();
					// The item's numeric id becomes the topic id as a string.
					long s4= list.get(0).getId();
					topicId = s4+"";
					topicTitle = s3;
					topicPublishTime = s1;
					topicAuthor = getString(R.string.comment_like_author);
				    TopicTitle tt = (TopicTitle) findViewById(R.id.llTopicTitle);
				    tt.setTitle(s3+"");
			        tt.setPublishTime(getString(R.string.comment_like_publich_time));
			        tt.setAuthor(getString(R.string.comment_like_author));
			        Socialization service = ShareSDK.getService(Socialization.class);
				    initQuickCommentBar();
				}

				break;
			case AFTER_LIKE:
				// arg1 1 is sent by the like listener's onSuccess; any other value gets the
				// failure toast.
				if(msg.arg1 == 1) {
					int resId = com.mob.tools.utils.R.getStringRes(context, "like_success");
					if(resId > 0) {
						Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
					}
				} else {
					int resId = com.mob.tools.utils.R.getStringRes(context, "like_fail");
					if(resId > 0) {
						Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}

		// Returns false for every message.
		return false;
	}
	/**
	 * Uses the id and catid fields taken from the push extras, and the item's thumbnail as the
	 * share image.
	 */
	private void initOnekeyShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		String title = list.get(0).getTitle();
		String pic = list.get(0).getThumb();
		String path = "http://app.portal.example/index.php?m=content&c=index&a=show&catid="+catid+"&id="+id;
		oks.setComment("小石化了");  
		oks.setTitle(title);  
		// titleUrl是标题的网络链接
		oks.setTitleUrl(path);  
		// text是分享文本
		oks.setText("详情");  
		oks.setImageUrl(pic);
		oks.show(this);
	}
    /**
     * Requires topicId, topicTitle, topicPublishTime and topicAuthor to be set first;
     * handleMessage case 1 does this.
     */
    private void initQuickCommentBar() {
    	// 初始化底部菜单栏
        qcBar = (QuickCommentBar) findViewById(R.id.qcBar);
        // 设置评论的主题
        qcBar.setTopic(topicId, topicTitle, topicPublishTime, topicAuthor);
        // 设置分享文本
        qcBar.setTextToShare(getString(R.string.share_content));
        // 设置返回按钮的点击监听器
        qcBar.getBackButton().setOnClickListener(this);
        // 关闭让用户修改当前授权账号的功能
        qcBar.setAuthedAccountChangeable(false);
        // 设置评论过滤器
        CommentFilter.Builder builder = new CommentFilter.Builder();
        // 非空
        builder.append(new CommentFilter.FilterItem() {
            // Returns true, which matches the comment for this filter item, when the text is
            // empty, only whitespace, or "null" in any letter case.
            public boolean onFilter(String comment) {
                return TextUtils.isEmpty(comment) || comment.trim().length() <= 0
                        || comment.trim().toLowerCase().equals("null");
            }

            public int getFilterCode() {
                return 0;
            }
        });
        // 字数
        builder.append(new CommentFilter.FilterItem() {
            public boolean onFilter(String comment) {
                if (comment != null) {
                    String pureComment = comment.trim();
                    // toWordText shortens the trimmed text to the 140 limit. A length change means
                    // the comment was over the limit, so it is matched.
                    String wordText = com.mob.tools.utils.R.toWordText(pureComment, 140);
                    if (wordText.length() != pureComment.length()) {
                        return true;
                    }
                }

                return false;
            }

            public int getFilterCode() {
                return 0;
            }
        });
        // The built filter is kept in a field and also attached to the bar.
        filter = builder.build();
        qcBar.setCommentFilter(filter);
        qcBar.setOnekeyShare(oks);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// JPush is told about resume and pause with the application context, in matching pairs.
    	JPushInterface.onResume(this.getApplicationContext());
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	JPushInterface.onPause(this.getApplicationContext());
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens MainActivity and finishes. For every key, including Back, the method
		// returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(TestActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}

}
