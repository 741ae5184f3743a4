/*
 * Shows one health article chosen by the id and catid intent extras, and attaches sharing,
 * comments and likes from the ShareSDK socialization service to it. onCreate registers the
 * service, wires the buttons and calls GetDATA, whose background thread fetches and parses the
 * article into list and reports to the inner handler with what 0 (no response) or 1 (parsed). The
 * handler fills the views from the first item and posts INIT_SDK to handleMessage, which sets the
 * topic fields and builds the quick comment bar once list is non-empty. Like results reach
 * handleMessage as AFTER_LIKE messages, and comment results are toasted by the listener set in
 * onCreate.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.MovieAndNews;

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
import cn.sharesdk.socialization.sample.wxapi.MyPlatform;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.mivetor.medical.investment.management.R;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.HttpService;
import net.ParesItem;

import org.xml.sax.XMLReader;

import utils.MyImageGetter;

public class News extends Activity implements View.OnClickListener,Handler.Callback{
	private ImageButton news_back,news_share;
	private ImageView news_imageview;
	private TopicTitle news_title;
	private TextView news_content,news_time,news_redian;
	private OnekeyShare oks;
	private String testImage;
	private LinearLayout news_linearLayout;
	private static final int INIT_SDK = 1;
	/**
	 * File name appended to the SDK cache path by initImagePath to form testImage.
	 */
	private static final String FILE_NAME = "/pic_lovely_cats.jpg";
	private CommentFilter filter;
	private QuickCommentBar qcBar;
	private String topicId;
	private String topicTitle;
	private String topicPublishTime;
	private String topicAuthor;
	/**
	 * Message code for like results; arg1 is 1 on success and 2 on failure.
	 */
	private static final int AFTER_LIKE = 2;
	private Context context;
	List<MovieAndNews> list2;
	String s1;
	String s3;
	long id = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news);
		context = this;
		ShareSDK.initSDK(this);
		/**
		 *  注册并获取社会化评论服务
		 */
		ShareSDK.registerService(Socialization.class);
		Socialization service = ShareSDK.getService(Socialization.class);
		news_redian=(TextView) findViewById(R.id.news_redian);
		news_back = (ImageButton) findViewById(R.id.news_back);//返回键
		news_share = (ImageButton) findViewById(R.id.news_share);//分享键
		news_title = (TopicTitle) findViewById(R.id.llTopicTitle);
		news_content = (TextView) findViewById(R.id.news_content);
		news_imageview = (ImageView) findViewById(R.id.news_imageview);
		news_time = (TextView) findViewById(R.id.news_time);
		news_share.setOnClickListener(this);
		news_back.setOnClickListener(this);
		/**
		 * 获取数据
		 */
		GetDATA();
		/**
		 *  设置自定义平台
		 */
		service.setCustomPlatform(new MyPlatform(this));
		// initImagePath may decode and write a bitmap, so it runs on its own thread before
		// INIT_SDK is posted.
		new Thread() {
			public void run() {
				initImagePath();
				// handleMessage sets up the comment bar only if list already has items when
				// INIT_SDK is handled; a fetch that ends later posts INIT_SDK again.
				UIHandler.sendEmptyMessageDelayed(INIT_SDK, 100, News.this);
			};
		}.start();
		// A successful comment, or a too-frequent one, shows a toast only when the SDK string
		// resource exists (id > 0); any other error is only printed.
		Socialization.setCommentListener(new CommentListener() {
			
			public void onSuccess(Comment comment) {
				int resId = com.mob.tools.utils.R.getStringRes(context, "ssdk_socialization_reply_succeeded");
				if (resId > 0) {
					Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
				}
			}
			
			public void onFail(Comment comment) {
				// A failed comment shows the SDK's message for its error code.
				Toast.makeText(context, comment.getFileCodeString(context), Toast.LENGTH_SHORT).show();
			}
			
			public void onError(Throwable arg0) {
				//回复过于频繁的错误处理
				if (arg0 instanceof ReplyTooFrequentlyException) {
					int resId = com.mob.tools.utils.R.getStringRes(context, "ssdk_socialization_replay_too_frequently");
					if(resId > 0) {
						Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
					}
				}
				else arg0.printStackTrace();
			}
		});
		
		// Like callbacks do no UI work themselves; they forward to handleMessage through UIHandler
		// as AFTER_LIKE, with arg1 set to 1 or 2.
		Socialization.setLikeListener(new LikeListener() {
			
			public void onSuccess(String toipicId, String shareId, String commentId){
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 1;
				UIHandler.sendMessage(msg, News.this);
			}
			
			public void onFail(String toipicId, String shareId, String commentId,String error) {
				Message msg = new Message();
				msg.what = AFTER_LIKE;
				msg.arg1 = 2;
				UIHandler.sendMessage(msg, News.this);
			}
		});
	}
	List<MovieAndNews> list;
	/**
	 * Replaces list with an empty one at once, so readers such as onClick and handleMessage see
	 * size 0 until the fetch ends. It then queries the content API on a background thread and
	 * reports the outcome to handler.
	 */
	public void GetDATA() {
		list=new ArrayList<MovieAndNews>();
		new Thread(){
			public void run() {
				
				// A missing extra gives 0 for either value.
				long id = getIntent().getLongExtra("id", 0);
				long catid = getIntent().getLongExtra("catid", 0);
				// Label changes are posted to the UI thread because views must not be touched from
				// this thread. For example, catid 30 falls in 25..40 and shows 疾病库, while a catid
				// matching no test keeps the label from the layout.
				if(catid==8){
					runOnUiThread(new Runnable() { public void run() { news_redian.setText("热点"); } });
				}
				if(catid==9){
					runOnUiThread(new Runnable() { public void run() { news_redian.setText("养生"); } });
				}
				if(catid==10){
					runOnUiThread(new Runnable() { public void run() { news_redian.setText("专题"); } });
				}
				if(catid>=25&&catid<=40){
					runOnUiThread(new Runnable() { public void run() { news_redian.setText("疾病库"); } });
				}
				String url="http://api.healthnews.example/api.php?op=content&catid="+catid+"&id="+id+"";
				String json=HttpService.httpQuery(url);
				if (json==null) {
					handler.sendEmptyMessage(0);
				} else {
					// list is swapped before the message is sent, so handler case 1 reads the
					// parsed result.
					list=ParesItem.parsedoctor(json);
					handler.sendEmptyMessage(1);
				}
				super.run();
				} 
			}.start();

	}

	/**
	 * Loads each img source synchronously over the network and returns null on any failure.
	 * Otherwise it sets the bounds to the image's intrinsic size so the image takes up space in
	 * the text.
	 */
	Html.ImageGetter ima = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			URL imaUrl;
			Drawable de = null;
			try {
				imaUrl = new URL(source);
				de = Drawable.createFromStream(imaUrl.openStream(), "");
			} catch (Exception e) {
				return de;
			}
			de.setBounds(0, 0, de.getIntrinsicWidth(), de.getIntrinsicHeight());
			return de;
		}
	};
	/**
	 * Receives the fetch outcome from GetDATA and updates the views on the thread that created the
	 * activity.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(News.this, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Only the first parsed item is shown; an empty result shows nothing.
				if (list.size()==0) {
					break;
				}
				String s1=list.get(0).getTime();
				String s3=list.get(0).getTitle();
				String s2=list.get(0).getContent();
				String s4=list.get(0).getThumb();
				news_time.setText(s1);
	            news_title.setTitle(s3);
				news_content.setText (Html.fromHtml( s2, ima, null));
				// This second setText replaces the first, so the text shown has its images
				// resolved by MyImageGetter and unknown tags ignored by the empty TagHandler.
				news_content.setText(Html.fromHtml(s2, new MyImageGetter(News.this,news_content),new Html.TagHandler() {
					@Override
					public void handleTag(boolean arg0, String arg1, Editable arg2, XMLReader arg3) {
					}
				}));
				// The thumbnail is fetched with Volley; 0, 0 sets no size limit, and on error a
				// bundled placeholder image is shown.
				RequestQueue queue = Volley.newRequestQueue(News.this);
				ImageRequest imageRequest = new ImageRequest(s4,
				        new Response.Listener<Bitmap>() {
				            @Override
				            public void onResponse(Bitmap response) {
				            	news_imageview.setImageBitmap(response);
				            }
				        }, 0, 0, null, 
				        new Response.ErrorListener() {
				            @Override
				            public void onErrorResponse(VolleyError error) {
				            	news_imageview.setImageResource(R.drawable.xs_jiazaida);
				            }
				        });
				queue.add(imageRequest);
				// Posts INIT_SDK now that list holds data. Together with the delayed post from
				// onCreate, the comment bar setup runs once for each INIT_SDK that finds list
				// non-empty.
				UIHandler.sendEmptyMessage(INIT_SDK, News.this);
				break;
            case 100:
                Toast.makeText(News.this, "1000000000000！", Toast.LENGTH_SHORT).show();
                break;
			default:
				break;
			}
		};
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			finish();
			break;
		case R.id.news_share://分享
			// Nothing to share until the article has loaded.
			if (list.size()!=0) {
				showShare();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Shares the first item's title with a link built from its catid and the intent's id; for
	 * example, catid 8 and id 123 give ...&catid=8&id=123. The caller must make sure list is
	 * non-empty.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题
		String title=list.get(0).getTitle();
		long catid=list.get(0).getCatid();
		long id = getIntent().getLongExtra("id", 0);
		String url="http://app.healthnews.example/index.php?m=content&c=index&a=show&catid="+catid+"&id="+id+"";
		oks.setComment("");
		// titleUrl是标题的网络链接
		oks.setTitle(title);
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText("详情");
		 oks.setImageUrl("http://app.healthnews.example/uploads/2015/0611/20150611050057364.png");
		// 启动分享GUI
		oks.show(this);
		}
	 /**
	  * Writes the bundled pic drawable as a quality-100 JPEG into the SDK cache only when the file
	  * is absent; later runs reuse the existing file. Any failure is printed and leaves testImage
	  * null.
	  */
	 private void initImagePath() {
			try {
				String cachePath = com.mob.tools.utils.R.getCachePath(this, null);
				testImage = cachePath + FILE_NAME;
				File file = new File(testImage);
				if(!file.exists()) {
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
	  * Handler.Callback that UIHandler calls for INIT_SDK and AFTER_LIKE; it returns false in
	  * every case.
	  */
	 public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_SDK:
					// Skipped while list is empty, because the topic id, title and time all come
					// from the first item.
					if (list.size()!=0) {
						String s1=list.get(0).getTime();
						String s3=list.get(0).getTitle();
						long s4=list.get(0).getId();
						// The numeric item id becomes the comment topic id as a string; for
						// example, 123 gives "123".
						topicId=s4+"";
						topicTitle=s3;
						topicPublishTime=s1;
						topicAuthor=getString(R.string.comment_like_author);
						TopicTitle tt = (TopicTitle) findViewById(R.id.llTopicTitle);
						tt.setPublishTime(getString(R.string.comment_like_publich_time));
						tt.setAuthor(getString(R.string.comment_like_author));
						Socialization service = ShareSDK.getService(Socialization.class);
						service.setCustomPlatform(new MyPlatform(this));
						initQuickCommentBar();
					}
				break;
			case AFTER_LIKE:
			
				// Only arg1 1 counts as success; any other value is reported as failure, and
				// either toast appears only if its string resource exists.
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
			return false;
		}
	 /**
	  * Builds a share like showShare, but uses the first item's thumbnail as the image and a fixed
	  * catid of 8 in the link.
	  */
	 private void initOnekeyShare() {
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题
			String title=list.get(0).getTitle();
			long catid=list.get(0).getCatid();
			long id = getIntent().getLongExtra("id", 0);
			String pic=list.get(0).getThumb();
			String url="http://app.healthnews.example/index.php?m=content&c=index&a=show&catid="+8+"&id="+id+""; 
			oks.setComment("小石化了");
			// titleUrl是标题的网络链接
			oks.setTitle(title);
			oks.setTitleUrl(url);
			// text是分享文本
			oks.setText("详情");
			oks.setImageUrl(pic);
			// 启动分享GUI
			oks.show(this);
		}

	 /**
	  * Needs topicId, topicTitle, topicPublishTime and topicAuthor set first; handleMessage sets
	  * them just before calling this.
	  */
	 private void initQuickCommentBar() {
			qcBar = (QuickCommentBar) findViewById(R.id.qcBar);
			
		
			qcBar.setTopic(topicId, topicTitle, topicPublishTime, topicAuthor);
		
			qcBar.setTextToShare(getString(R.string.share_content));
	
			// The bar's back button is routed to this activity's onClick.
			qcBar.getBackButton().setOnClickListener(this);
			qcBar.setAuthedAccountChangeable(false);

				// Each filter returns true for text it rejects.
				CommentFilter.Builder builder = new CommentFilter.Builder();
				builder.append(new CommentFilter.FilterItem() {
					
					@Override
					public boolean onFilter(String content) {
						// Rejects empty or whitespace-only text and the word null in any case,
						// such as " NULL ".
						return TextUtils.isEmpty(content) || content.trim().length() <= 0 || content.trim().toLowerCase().equals("null");
					}
					
					@Override
					public int getFilterCode() {
						return 0;
					}
				});
				builder.append(new CommentFilter.FilterItem() {
					
					@Override
					public boolean onFilter(String content) {
						if (content != null) {
							String text = content.trim();
							// Rejects trimmed text that toWordText shortens at a limit of 140,
							// that is, text longer than 140 as that helper counts it.
							String toWordText = com.mob.tools.utils.R.toWordText(text, 140);
							if (toWordText.length() != text.length()) {
								return true;
							}
						}
						return false;
					}
					
					@Override
					public int getFilterCode() {
						return 0;
					}
				});
				filter = builder.build();
				qcBar.setCommentFilter(filter);
				qcBar.setOnekeyShare(oks);
		}

}
