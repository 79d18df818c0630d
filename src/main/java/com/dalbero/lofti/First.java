/*
 * Runs the main search screen: the typed query and the options stored in the "AdvancedOptions"
 * preferences are turned into a search URL and sent with ACTION_WEB_SEARCH, by either the Enter
 * key or the search button. A search may start only when the connection field is 1. Two sources
 * write that field: a broadcast receiver that hears from the connectionchecker service, and a
 * background thread that polls the active network every five seconds and posts label updates to
 * the UI thread. Options and the last search text pass between this screen and
 * advancedoptionsactivity through shared preferences. onPause saves the fields, onResume reloads
 * them and refills the search box, and each search path reloads them again before building the
 * URL. onCreate must register the receiver before the first onResume, because onResume unregisters
 * it before registering a new one.
 */
package com.dalbero.lofti;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalbero.lofti.util.SystemUiHider;

/**
 * Activity for the search screen; its option fields mirror keys in the "AdvancedOptions"
 * preferences file and are reloaded before each search.
 */
public class First extends Activity {
	/**
	 * 1 asks for the query to be quoted as an exact phrase; any other value, including the default
	 * -1, searches the words as typed.
	 */
	Integer searchbyexactword;
	/**
	 * First stored filter word; the value "0" means no filter words, as with every "0" string
	 * option here.
	 */
	String filterwords = null;
	/**
	 * 0 means no file type; 1 to 11 pick one of the filetype terms below in the order they are
	 * declared.
	 */
	Integer filetypeselected;
	/**
	 * Base of the search URL; it is rebuilt on each search, so it only keeps the last URL sent.
	 */
	String searchstring1 = "https://www.google.co.uk/search?as_q=";
	/**
	 * Prefix of the language parameter, followed by one of the language codes below.
	 */
	String searchstring2 = "&lr=lang_";
	String searchwebsitestring = "site%3A";
	String searchforpdf= "filetype:pdf";
	String searchforps= "filetype:ps";
	String searchfordwf= "filetype:dwf";
	String searchfortxt = "filetype:txt";
	String searchforkml ="filetype:kml";
	String searchforkmz ="filetype:kmz";
	String searchforxls ="filetype:xls";
	String searchforppt = "filetype:ppt";
	String searchfordoc ="filetype:doc";
	String searchforrtf ="filetype:rtf";
	String searchforswf ="filetype:swf";
	/**
	 * Language codes appended after searchstring2; languageselected 1 to 27 picks them in
	 * declaration order, so 9 gives french, "fr".
	 */
	String arabic ="ar";
	String chinese = "zh";
	String czech ="cs";
	String danish = "da";
	String dutch ="nl";
	String english ="en";
	String filipino ="tl";
	String finnish ="fi";
	String french ="fr";
	String german ="de";
	String hebrew ="iw";
	String hindi ="hi";
	String hungarian ="hu";
	String indonesian ="in";
	String italian ="it";
	String japanese ="ja";
	String korean ="ko";
	String norwegian ="no";
	String polish ="pl";
	String portuguese ="pt";
	String russian ="ru";
	String spanish ="es";
	String swedish ="sv" ;
	String turkish ="tr";
	String thai ="th";
	String ukrainian="uk";
	String vietnamese ="vi";
	/**
	 * Site to restrict results to, or "0" for none.
	 */
	String websiteselected = null;
	/**
	 * 0 means no language restriction.
	 */
	Integer languageselected;
	/**
	 * Last search text read from preferences; "0" means none was saved.
	 */
	String fetchsearch;
	// Not connected until the service or the polling thread reports otherwise.
	Integer connection = 0;
	/**
	 * Set to 1 by onDestroy; volatile so the polling thread, which reads it on another thread,
	 * sees the change and ends its loop.
	 */
	volatile Integer appclosed=0;

	@Override
	protected void onPause()
	{
		super.onPause();
		// Saves the current options so they survive while another activity, such as the options
		// screen, is shown; apply writes in the background without blocking the UI thread.
		SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions",MODE_PRIVATE);
		SharedPreferences.Editor editor = AdvancedOptions.edit();
		editor.putString("websiteselected", websiteselected);
		editor.putString("filterwords", filterwords);
		editor.putInt("languageselected", languageselected);
		editor.putInt("filetypeselected", filetypeselected);
		editor.putInt("searchbyexactword", searchbyexactword);
		editor.apply();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Starts the service that reports connectivity back by broadcast; it is started on each
		// resume so the label is refreshed when the user returns.
		Intent msgIntent = new Intent(this,connectionchecker.class);
		startService(msgIntent);

		// The receiver registered by onCreate or by the last onResume is replaced, not added to.
		unregisterReceiver(mConnection);
		mConnection = new Connection();

		// Only broadcasts carrying this action reach the receiver.
		IntentFilter filter = new IntentFilter(Connection.ACTION_RESP);

		registerReceiver(mConnection,filter);



		SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions",MODE_PRIVATE);
		// A key that was never written yields the default, so a first run starts with no file
		// type, no language, no site, no filter words and no exact match.
		filetypeselected = AdvancedOptions.getInt("filetypeselected", 0);
		languageselected = AdvancedOptions.getInt("languageselected", 0);
		websiteselected = AdvancedOptions.getString("websiteselected", "0");
		searchbyexactword = AdvancedOptions.getInt("searchbyexactword", -1);
		filterwords = AdvancedOptions.getString("filterwords", "0");
		fetchsearch = AdvancedOptions.getString("search", "0");

		// Restores the text saved by advancedoptions or by the last launched search; a saved text
		// of exactly "0" cannot be told apart from none and leaves the box empty.
		if(!fetchsearch.equals("0"))
		{
			EditText searchbox = (EditText)findViewById(R.id.searchbox);
			searchbox.setText(fetchsearch);
		}
		
		if(fetchsearch.equals("0"))
		{
			EditText searchbox = (EditText)findViewById(R.id.searchbox);
			searchbox.setText("");
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// appclosed then stops the polling thread at its next loop check, which can come up to
		// five seconds later while the thread sleeps.
		unregisterReceiver(mConnection);
		appclosed=1;
	}

	
	private static final boolean AUTO_HIDE = true;
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	private static final boolean TOGGLE_ON_CLICK = true;

	private static final int HIDER_FLAGS = 6;

	private SystemUiHider mSystemUiHider;
	/**
	 * Current receiver for connectivity broadcasts; onCreate registers the first, onResume swaps
	 * it for a new one and onDestroy unregisters it.
	 */
	private Connection mConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, since requestWindowFeature must be called
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first);

		// Loads a banner ad into the layout's ad view with a default request.
		AdView adView = (AdView) this.findViewById(R.id.banner_home);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);


		
		EditText enter = (EditText)findViewById(R.id.searchbox);
		// Enter in the search box runs the same URL building as searchclick; the listener reloads
		// the options itself because they may have changed in the options screen since onResume.
		enter.setOnKeyListener(new View.OnKeyListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only an Enter press while connected is handled here. connection is set to 0 or
				// 1 by Connection and by the polling thread.
				if (((event.getAction()) == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) && (connection == 1)) {
					EditText searchbox = (EditText)findViewById(R.id.searchbox);
					String search = searchbox.getText().toString();
					Intent open = (new Intent(Intent.ACTION_WEB_SEARCH));
					SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions",MODE_PRIVATE);
					filetypeselected = AdvancedOptions.getInt("filetypeselected", 0);
					languageselected = AdvancedOptions.getInt("languageselected", 0);
					websiteselected = AdvancedOptions.getString("websiteselected", "0");
					searchbyexactword = AdvancedOptions.getInt("searchbyexactword", -1);
					String filterwords1=null;
					String filterwords2=null;
					String filterwords3=null;
					String filterwords4=null;
					// parts says how many filter words were stored, from 1 to 5; filterwords holds
					// the first and filterwords1 to filterwords4 hold the rest. With 0 or any
					// other count none are read, and filterwords keeps the value it got in
					// onResume.
					Integer parts = AdvancedOptions.getInt("parts", 0);

					if(parts==1)
					{
						filterwords = AdvancedOptions.getString("filterwords", "0");

					}

					if(parts==2)
					{
						filterwords = AdvancedOptions.getString("filterwords", "0");
						filterwords1 = AdvancedOptions.getString("filterwords1", "0");
					}

					if(parts==3)
					{
						filterwords = AdvancedOptions.getString("filterwords", "0");
						filterwords1 = AdvancedOptions.getString("filterwords1", "0");
						filterwords2 = AdvancedOptions.getString("filterwords2", "0");
					}

					if(parts==4)
					{
						filterwords = AdvancedOptions.getString("filterwords", "0");
						filterwords1 = AdvancedOptions.getString("filterwords1", "0");
						filterwords2 = AdvancedOptions.getString("filterwords2", "0");
						filterwords3 = AdvancedOptions.getString("filterwords3", "0");
					}

					if(parts==5)
					{
						filterwords = AdvancedOptions.getString("filterwords", "0");
						filterwords1 = AdvancedOptions.getString("filterwords1", "0");
						filterwords2 = AdvancedOptions.getString("filterwords2", "0");
						filterwords3 = AdvancedOptions.getString("filterwords3", "0");
						filterwords4 = AdvancedOptions.getString("filterwords4", "0");
					}

					// Already guaranteed by the outer condition; the else branches below pair with
					// the inner if, so an empty box gets the empty-box toast.
					if (connection == 1)

						if(!search.equals(""))
						{							
							// Example: the search "red car" with exact match gives
							// as_q="red%20car" with literal quotes, since Uri.encode turns the
							// space into %20; without exact match the quotes are left out.
							if (searchbyexactword == 1){searchstring1="https://www.google.co.uk/search?as_q=\"" + Uri.encode(search) +"\"";}
							if (searchbyexactword != 1){
								searchstring1 = "https://www.google.co.uk/search?as_q="+ Uri.encode(search); }
							// Each filter word is appended as +-word, the minus marking a word to
							// exclude, and the words go in as stored, without encoding. With parts
							// 2 and the words a and b this adds +-a+-b.
							if(!filterwords.equals("0"))
							{
								if(parts==1){
									searchstring1 = searchstring1 + "+-"+filterwords;}

								if(parts==2){searchstring1 = searchstring1 + "+-"+filterwords+"+-"+filterwords1;}

								if(parts==3){searchstring1 = searchstring1 + "+-"+filterwords+"+-"+filterwords1+"+-"+filterwords2;}

								if(parts==4){searchstring1 = searchstring1 + "+-"+filterwords+"+-"+filterwords1+"+-"+filterwords2+"+-"+filterwords3;}

								if(parts==5){searchstring1 = searchstring1 + "+-"+filterwords+"+-"+filterwords1+"+-"+filterwords2+"+-"+filterwords3+"+-"+filterwords4;}
							}
							// Adds a site: term so results come only from that site.
							if(!websiteselected.equals("0"))
							{
								searchstring1 = searchstring1 +"+site:" + websiteselected;
							}

							// Adds one filetype term; for example, filetypeselected 1 appends
							// +filetype:pdf.
							if (filetypeselected !=0)
							{if (filetypeselected == 1){searchstring1 = searchstring1 + "+"+searchforpdf;}
							if (filetypeselected == 2){searchstring1 = searchstring1 + "+"+searchforps;}
							if (filetypeselected == 3){searchstring1 = searchstring1 + "+"+searchfordwf;}
							if (filetypeselected == 4){searchstring1 = searchstring1 + "+"+searchfortxt;}
							if (filetypeselected == 5){searchstring1 = searchstring1 + "+"+searchforkml;}
							if (filetypeselected == 6){searchstring1 = searchstring1 + "+"+searchforkmz;}
							if (filetypeselected == 7){searchstring1 = searchstring1 + "+"+searchforxls;}					
							if (filetypeselected == 8){searchstring1 = searchstring1 + "+"+searchforppt;}
							if (filetypeselected == 9){searchstring1 = searchstring1 + "+"+searchfordoc;}
							if (filetypeselected == 10){searchstring1 = searchstring1 + "+"+searchforrtf;}
							if (filetypeselected == 11){searchstring1 = searchstring1 + "+"+searchforswf;}}
							// Language goes last, as a separate URL parameter. Worked example:
							// exact "red car", parts 2 (a, b), site x.org, file type 1 and
							// language 9 give the base followed by
							// as_q="red%20car"+-a+-b+site:x.org+filetype:pdf&lr=lang_fr.
							if (languageselected != 0)
							{
								searchstring1 = searchstring1 + searchstring2;
								if (languageselected ==1){searchstring1 = searchstring1 + arabic ;}
								if (languageselected ==2){searchstring1 = searchstring1 + chinese ;}
								if (languageselected ==3){searchstring1 = searchstring1 + czech ;}
								if (languageselected ==4){searchstring1 = searchstring1 + danish ;}
								if (languageselected ==5){searchstring1 = searchstring1 + dutch ;}
								if (languageselected ==6){searchstring1 = searchstring1 + english ;}
								if (languageselected ==7){searchstring1 = searchstring1 + filipino ;}
								if (languageselected ==8){searchstring1 = searchstring1 + finnish ;}
								if (languageselected ==9){searchstring1 = searchstring1 + french ;}
								if (languageselected ==10){searchstring1 = searchstring1 + german ;}
								if (languageselected ==11){searchstring1 = searchstring1 + hebrew ;}
								if (languageselected ==12){searchstring1 = searchstring1 + hindi ;}
								if (languageselected ==13){searchstring1 = searchstring1 + hungarian ;}
								if (languageselected ==14){searchstring1 = searchstring1 + indonesian ;}
								if (languageselected ==15){searchstring1 = searchstring1 + italian ;}
								if (languageselected ==16){searchstring1 = searchstring1 + japanese ;}
								if (languageselected ==17){searchstring1 = searchstring1 + korean ;}
								if (languageselected ==18){searchstring1 = searchstring1 + norwegian ;}
								if (languageselected ==19){searchstring1 = searchstring1 + polish ;}
								if (languageselected ==20){searchstring1 = searchstring1 + portuguese ;}
								if (languageselected ==21){searchstring1 = searchstring1 + russian ;}
								if (languageselected ==22){searchstring1 = searchstring1 + spanish ;}
								if (languageselected ==23){searchstring1 = searchstring1 + swedish ;}
								if (languageselected ==24){searchstring1 = searchstring1 + turkish ;}
								if (languageselected ==25){searchstring1 = searchstring1 + thai ;}
								if (languageselected ==26){searchstring1 = searchstring1 + ukrainian ;}
								if (languageselected ==27){searchstring1 = searchstring1 + vietnamese ;}
							}
							// With no option set, the URL is only the base and the encoded search
							// text, the same result as the plain branch above.
							if(searchbyexactword != 1 && filterwords.equals("0") && websiteselected.equals("0") && filetypeselected==0 && languageselected==0)
							{
								searchstring1 ="https://www.google.co.uk/search?as_q="+ Uri.encode(search);
							}
							
							// The finished URL is passed as the query of a web-search intent, so
							// whichever app handles ACTION_WEB_SEARCH opens it; the typed text is
							// then saved under "search" for onResume to restore.
							open.putExtra(SearchManager.QUERY, searchstring1);
							startActivity(open);
							SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
							AdvancedOptionsEditor.putString("search", search);
							AdvancedOptionsEditor.apply();
						}

					else if (search.equals(""))
					{
						// Empty text on Enter only shows a hint, and the key is still consumed
						// below.
						Toast.makeText(getApplicationContext(), "The search box is empty...", Toast.LENGTH_SHORT).show();
					}
					else if (connection == 0)
						{Toast.makeText(First.this, "You are not currently connected to the internet...", Toast.LENGTH_SHORT).show();}

							// Returning true marks the Enter press as handled, so the EditText
							// does not also process it.
							return true;
				} else if (connection == 0)
					{Toast.makeText(First.this, "You are not currently connected to the internet...", Toast.LENGTH_SHORT).show();}

						// Any other key event is left to the EditText by returning false, so
						// typing still works; while disconnected, each such event, key down and
						// key up alike, has already shown the not-connected toast above.
						return false;

			}

		});

		// Starts the connectivity service once at creation; onResume starts it again each time the
		// activity comes back to the front.
		Intent msgIntent = new Intent(this,connectionchecker.class);
		startService(msgIntent);

		// Registering here is needed because onResume calls unregisterReceiver first, and Android
		// throws IllegalArgumentException when asked to unregister a receiver that is not
		// registered.
		mConnection = new Connection();

		IntentFilter filter = new IntentFilter(Connection.ACTION_RESP);

		registerReceiver(mConnection,filter);

			// The polling thread runs alongside the broadcasts; whichever reports last sets
			// connection and the label.
			new Thread(new NetworkChecker()).start();		

	}

	// Polls the active network every five seconds and updates the connection label
	class NetworkChecker implements Runnable
	{
		@Override
		public void run()
		{
			// The loop runs up to 1,000,001 checks five seconds apart, about 58 days, unless
			// appclosed becomes 1 first; the outer test only skips the loop when the activity is
			// already destroyed.
			if(appclosed==0)
			{
				for (int x=0;x<=1000000 && appclosed==0;x++) 
				{
					// The network is checked before the sleep, so each label update posted after
					// the sleep reflects the state from five seconds earlier.
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					final NetworkInfo NetworkInformation = connectivityManager.getActiveNetworkInfo();
					if (NetworkInformation != null && NetworkInformation.isConnected()) 
					{
						try
						{
							// An interrupt only prints the trace; the loop goes on and posts the
							// update without the full wait.
							Thread.sleep(5000);
						}
						
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						
						// View updates must run on the UI thread, so the result is posted there
						// rather than applied from this thread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								UpdateConnectionStatusToSuccesful();
							}
						});

					} 
					
					else
					{
						try
						{
							Thread.sleep(5000);
						}
						
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								UpdateConnectionStatusToFailed();
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Called on the UI thread from the polling loop; it uses string resources, while the broadcast
	 * receiver sets its own literal text.
	 */
	public void UpdateConnectionStatusToFailed()
	{
		TextView connectiontext = (TextView) findViewById(R.id.connectiontext);
		connectiontext.setText(R.string.youarenotconnected);
		// Setting connection to 0 blocks searches until a later check reports a connection.
		connectiontext.setTextColor(Color.RED);
		connection = 0;
	}

	public void UpdateConnectionStatusToSuccesful()
	{
		TextView connectiontext = (TextView) findViewById(R.id.connectiontext);
		connectiontext.setText(R.string.youareconnected);
		// connection 1 lets searchclick and the Enter key launch a search.
		connectiontext.setTextColor(Color.GREEN);
		connection = 1;
	}

	/**
	 * Builds and launches the search the same way as the Enter key handler, for a tap instead of a
	 * key press; it reloads the options from preferences first, so changes made in the options
	 * screen apply.
	 */
	public void searchclick(View view)
	{		
		EditText searchbox = (EditText)findViewById(R.id.searchbox);
		String search = searchbox.getText().toString();
		Intent open = (new Intent(Intent.ACTION_WEB_SEARCH));
		SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions",MODE_PRIVATE);
		filetypeselected = AdvancedOptions.getInt("filetypeselected", 0);
		languageselected = AdvancedOptions.getInt("languageselected", 0);
		websiteselected = AdvancedOptions.getString("websiteselected", "0");
		searchbyexactword = AdvancedOptions.getInt("searchbyexactword", -1);
		String filterwords1=null;
		String filterwords2=null;
		String filterwords3=null;
		String filterwords4=null;

		// The filter-word count works as in the Enter handler: only counts 1 to 5 read words, and
		// otherwise the field filterwords keeps its earlier value.
		Integer parts = AdvancedOptions.getInt("parts", 0);

		if(parts==1)
		{
			filterwords = AdvancedOptions.getString("filterwords", "0");

		}

		if(parts==2)
		{
			filterwords = AdvancedOptions.getString("filterwords", "0");
			filterwords1 = AdvancedOptions.getString("filterwords1", "0");
		}

		if(parts==3)
		{
			filterwords = AdvancedOptions.getString("filterwords", "0");
			filterwords1 = AdvancedOptions.getString("filterwords1", "0");
			filterwords2 = AdvancedOptions.getString("filterwords2", "0");
		}

		if(parts==4)
		{
			filterwords = AdvancedOptions.getString("filterwords", "0");
			filterwords1 = AdvancedOptions.getString("filterwords1", "0");
			filterwords2 = AdvancedOptions.getString("filterwords2", "0");
			filterwords3 = AdvancedOptions.getString("filterwords3", "0");
		}

		if(parts==5)
		{
			filterwords = AdvancedOptions.getString("filterwords", "0");
			filterwords1 = AdvancedOptions.getString("filterwords1", "0");
			filterwords2 = AdvancedOptions.getString("filterwords2", "0");
			filterwords3 = AdvancedOptions.getString("filterwords3", "0");
			filterwords4 = AdvancedOptions.getString("filterwords4", "0");
		}

		// When disconnected a tap only shows a toast, but the options read above stay in the
		// fields either way.
		if (connection == 1) {

			if(!search.equals(""))
			{							
				if (searchbyexactword == 1){searchstring1="https://www.google.co.uk/search?as_q=\"" + Uri.encode(search) +"\"";}
				if (searchbyexactword != 1){
					searchstring1 = "https://www.google.co.uk/search?as_q=" + Uri.encode(search); }
				if(!filterwords.equals("0"))
				{
					if(parts==1){searchstring1 = searchstring1 + "+-" + filterwords;}

					if(parts==2){searchstring1 = searchstring1 + "+-" + filterwords+"+-" + filterwords1;}

					if(parts==3){searchstring1 = searchstring1 + "+-" + filterwords+"+-" + filterwords1+"+-" + filterwords2;}

					if(parts==4){searchstring1 = searchstring1 + "+-" + filterwords+"+-" + filterwords1+"+-" + filterwords2+"+-" + filterwords3;}

					if(parts==5){searchstring1 = searchstring1 + "+-" + filterwords+"+-" + filterwords1+"+-" + filterwords2+"+-" + filterwords3+"+-" + filterwords4;}
				}
				if(!websiteselected.equals("0"))
				{
					searchstring1 = searchstring1 +"+site:" + websiteselected;
				}

				// Same file-type numbering as the Enter handler, so both lists must change
				// together if a type is added.
				if (filetypeselected !=0)
				{
					if (filetypeselected == 1){searchstring1 = searchstring1 + "+" + searchforpdf;}
					if (filetypeselected == 2){searchstring1 = searchstring1 + "+" + searchforps;}
					if (filetypeselected == 3){searchstring1 = searchstring1 + "+" + searchfordwf;}
					if (filetypeselected == 4){searchstring1 = searchstring1 + "+" + searchfortxt;}
					if (filetypeselected == 5){searchstring1 = searchstring1 + "+" + searchforkml;}
					if (filetypeselected == 6){searchstring1 = searchstring1 + "+" + searchforkmz;}
					if (filetypeselected == 7){searchstring1 = searchstring1 + "+" + searchforxls;}					
					if (filetypeselected == 8){searchstring1 = searchstring1 + "+" + searchforppt;}
					if (filetypeselected == 9){searchstring1 = searchstring1 + "+" + searchfordoc;}
					if (filetypeselected == 10){searchstring1 = searchstring1 + "+" + searchforrtf;}
					if (filetypeselected == 11){searchstring1 = searchstring1 + "+" + searchforswf;}
				}
				// The language mapping also appears in the Enter handler; keep both in step with
				// each other and with the stored languageselected values.
				if (languageselected != 0)
				{
					searchstring1 = searchstring1 + searchstring2;
					if (languageselected ==1){searchstring1 = searchstring1 + arabic ;}
					if (languageselected ==2){searchstring1 = searchstring1 + chinese ;}
					if (languageselected ==3){searchstring1 = searchstring1 + czech ;}
					if (languageselected ==4){searchstring1 = searchstring1 + danish ;}
					if (languageselected ==5){searchstring1 = searchstring1 + dutch ;}
					if (languageselected ==6){searchstring1 = searchstring1 + english ;}
					if (languageselected ==7){searchstring1 = searchstring1 + filipino ;}
					if (languageselected ==8){searchstring1 = searchstring1 + finnish ;}
					if (languageselected ==9){searchstring1 = searchstring1 + french ;}
					if (languageselected ==10){searchstring1 = searchstring1 + german ;}
					if (languageselected ==11){searchstring1 = searchstring1 + hebrew ;}
					if (languageselected ==12){searchstring1 = searchstring1 + hindi ;}
					if (languageselected ==13){searchstring1 = searchstring1 + hungarian ;}
					if (languageselected ==14){searchstring1 = searchstring1 + indonesian ;}
					if (languageselected ==15){searchstring1 = searchstring1 + italian ;}
					if (languageselected ==16){searchstring1 = searchstring1 + japanese ;}
					if (languageselected ==17){searchstring1 = searchstring1 + korean ;}
					if (languageselected ==18){searchstring1 = searchstring1 + norwegian ;}
					if (languageselected ==19){searchstring1 = searchstring1 + polish ;}
					if (languageselected ==20){searchstring1 = searchstring1 + portuguese ;}
					if (languageselected ==21){searchstring1 = searchstring1 + russian ;}
					if (languageselected ==22){searchstring1 = searchstring1 + spanish ;}
					if (languageselected ==23){searchstring1 = searchstring1 + swedish ;}
					if (languageselected ==24){searchstring1 = searchstring1 + turkish ;}
					if (languageselected ==25){searchstring1 = searchstring1 + thai ;}
					if (languageselected ==26){searchstring1 = searchstring1 + ukrainian ;}
					if (languageselected ==27){searchstring1 = searchstring1 + vietnamese ;}
				}
				if(searchbyexactword != 1 && filterwords.equals("0") && websiteselected.equals("0") && filetypeselected==0 && languageselected==0)
				{
					searchstring1 ="https://www.google.co.uk/search?as_q="+ Uri.encode(search);
				}

				// Saving the text lets onResume put it back in the box when the user returns from
				// the search app.
				open.putExtra(SearchManager.QUERY, searchstring1);
				startActivity(open);
				SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
				AdvancedOptionsEditor.putString("search", search);
				AdvancedOptionsEditor.apply();
			}

			else if (search.equals(""))
			{
				Toast.makeText(getApplicationContext(), "The search box is empty...", Toast.LENGTH_SHORT).show();
			}
		}
		else if (connection == 0)
			{Toast.makeText(First.this, "You are not currently connected to the internet...", Toast.LENGTH_SHORT).show();}
	}


	/**
	 * Opens the options screen with request code 1 and saves the current search text so onResume
	 * can refill the box later; the save runs before this activity is paused, because the new
	 * activity starts only after this method returns.
	 */
	public void advancedoptions(View view)
	{
		

		Intent startadvancedoptionsactivity = new Intent(this,advancedoptionsactivity.class);
		startActivityForResult(startadvancedoptionsactivity, 1);
		EditText searchbox = (EditText)findViewById(R.id.searchbox);
		String search = searchbox.getText().toString();
		
		SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions",MODE_PRIVATE);
		SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
		AdvancedOptionsEditor.putString("search", search);
		AdvancedOptionsEditor.apply();

	}

	/**
	 * Non-static inner class, so it can reach this activity's label and connection.
	 */
	public class Connection extends BroadcastReceiver
	{
		/**
		 * Action string shared with the sender; broadcasts must use it to match the IntentFilter
		 * built in onCreate and onResume.
		 */
		public static final String ACTION_RESP ="intent.action.MESSAGE_PROCESSED";



		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A broadcast without the extra counts as disconnected, since the default is 0; any
			// value other than 0 or 1 is stored but leaves the label unchanged.
			connection = intent.getIntExtra("connection", 0);
			TextView connectiontext = (TextView)findViewById(R.id.connectiontext);

			if (connection ==1)
			{
				connectiontext.setText("CONNECTION: You are connected to the internet.");
				connectiontext.setTextColor(Color.GREEN);

			}   

			else if (connection ==0)
			{
				connectiontext.setText("CONNECTION: You are not connected to the internet.");		
				connectiontext.setTextColor(Color.RED);

			}
		}
	}
}
