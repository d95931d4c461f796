/*
 * Shows a scrollable list of bundled sound clips, plays a clip when its label is tapped, and plays
 * the checked clips one after another when Play is pressed. The activity holds one shared
 * MediaPlayer, the list of checked file names and the index of the clip playing in sequence. The
 * inner adapter builds the rows, reads and writes those fields, and listens to the player for
 * completion and errors. Play sets the index to zero and starts the first entry, and each
 * completion then advances the index and starts the next entry until the list runs out. A long
 * press copies a clip from the assets into a public media folder and asks the media scanner to
 * index it. The options menu opens web pages, a store search and an about dialog.
 */
package com.valneria.robbazsoundboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RobbazSoundboardActivity extends Activity 
{
	/**
	 * Banner view loaded in onCreate and destroyed in onDestroy; it is null until onCreate runs.
	 */
	private AdView mAdView = null;
	private SoundAdapter mSoundAdapter = null;
	/**
	 * The one player shared by every playback path. PlaySound replaces it, and onError, onDestroy
	 * and the failure path of PlaySound release it and set it to null, so every use checks for
	 * null first.
	 */
	private MediaPlayer mPlayer = null;
	/**
	 * Asset file names of the checked rows, in the order they were checked. contains and remove
	 * compare by string equality, and each row's checkbox is rebuilt from this list whenever the
	 * row is drawn.
	 */
	private ArrayList<String> mPlayList = new ArrayList<String>();
	/**
	 * True while the checked list is playing in sequence. onCompletion only advances while it is
	 * set, and a single tap, Stop or Clear turns it off.
	 */
	private boolean mPlayingPlayList = false;
	/**
	 * Index into mPlayList of the clip now playing in sequence; Play resets it to zero and each
	 * completion increments it.
	 */
	private int mCurrentPlaying = 0;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        mAdView = (AdView) findViewById(R.id.adView);
        
        AdRequest adRequest = new AdRequest();
        // Marking the emulator as a test device makes the ads served there test ads.
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        
        mAdView.loadAd(adRequest);
        
        // The adapter uses this activity as its context for inflating rows and building dialogs.
        // It has to exist before play_click, which calls into it.
        mSoundAdapter = new SoundAdapter(this);
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(mSoundAdapter);
        
		// Volume key presses will control the music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    /**
     * Frees the ad view and the shared player when the activity goes away. The null check covers a
     * player that onError or a failed PlaySound has already released.
     */
    @Override
	protected void onDestroy() 
    {
		super.onDestroy();
		
		if (mAdView != null)
			mAdView.destroy();
		
		if (mPlayer != null)
		{
			mPlayer.release();
			mPlayer = null;
		}
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
    {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
    
    /**
     * Every menu item is reported as handled, including an id that handleMenuItem has no case for.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
		int itemId = item.getItemId();
    	
		handleMenuItem(itemId);
		
	    return true;
	}
    
    /**
     * Maps a menu id to an action: the three link items and the store item open a URI with
     * ACTION_VIEW, and the about item shows a dialog. An unknown id does nothing.
     */
    private void handleMenuItem(int itemId) 
    {
    	Intent intent = null;
    	Uri websiteUrl = null;
    	
    	switch(itemId)
    	{
    		case R.id.facebook:
    			websiteUrl = Uri.parse("http://www.facebook.com/Stormbeardking");
    			intent = new Intent(Intent.ACTION_VIEW, websiteUrl);
    			startActivity(intent);
    			break;
	    		
    		case R.id.twitter:
    			websiteUrl = Uri.parse("https://twitter.com/#!/StormbeardTube");
    	    	intent = new Intent(Intent.ACTION_VIEW, websiteUrl);
    	    	startActivity(intent);
    	    	break;
    	    	
    		case R.id.youTube:
    			websiteUrl = Uri.parse("http://www.youtube.com/user/Stormbeard");
    	    	intent = new Intent(Intent.ACTION_VIEW, websiteUrl);
    	    	startActivity(intent);
    	    	break;
    	    	
    		case R.id.valneria:
    			// Only this case catches a failure from startActivity, such as no app on the
    			// device handling the market scheme; the other link cases let that exception
    			// propagate.
    			try
    			{
    				websiteUrl = Uri.parse("market://search?q=pub:Brightlane");
    				intent = new Intent(Intent.ACTION_VIEW, websiteUrl);
    				startActivity(intent);
    			}
    			catch (Exception e)
    			{
    				Toast.makeText(RobbazSoundboardActivity.this, "Unable to access Brightlane on Google Play", Toast.LENGTH_SHORT).show();
    			}
    			break;
    		
	    	case R.id.about:
	    		String version = "Unknown";

				// If the package lookup throws, the version string stays Unknown.
				try 
				{
					PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 
							PackageManager.GET_META_DATA);
					
					version = pinfo.versionName;
				} 
				catch (PackageManager.NameNotFoundException e) 
				{
					// Ignore exception
				}
	    		
	    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	 
	    		// Setting Dialog Title
	    		alertDialog.setTitle("About");
	 
	    		// Setting Icon to Dialog
	    		alertDialog.setIcon(R.drawable.icon);
	    		
	    		alertDialog.setMessage("Stormbeard Soundboard\n\nWritten by Brightlane - XYZ\n\nCopyright 2012 - Version " + version);
	    		// A null listener makes OK simply close the dialog, while the second button opens
	    		// a web page.
	    		alertDialog.setPositiveButton("OK", null);
				alertDialog.setNegativeButton("View Website", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						Uri websiteUrl = Uri.parse("http://www.facebook.com/pages/Brightlane/000000000000000");
							
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, websiteUrl);
						startActivity(intent);
					} 
				});

				// Create the dialog from the builder
				alertDialog.create();

				// Display the dialog
				alertDialog.show();
				break;
	    }
    }
    
    /**
     * Takes a View so it can serve as a click handler, and opens the same page as the youTube menu
     * item.
     */
    public void robbaz_click(View v)
    {
    	Uri websiteUrl = Uri.parse("http://www.youtube.com/user/Stormbeard");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, websiteUrl);
		startActivity(intent);
    }
    
    /**
     * Starts the checked clips from the first entry; later entries are started by onCompletion.
     * Both the flag and the index are set before the first PlaySound because onCompletion reads
     * them. For example, with three checked clips, completions move the index from 0 to 1 to 2,
     * and the third completion makes it 3, which ends the sequence.
     */
    public void play_click(View v)
    {
    	mPlayingPlayList = true;
    	mCurrentPlaying = 0;
    	
    	if (!mPlayList.isEmpty())
    	{
    		String sound = mPlayList.get(mCurrentPlaying);
    		mSoundAdapter.PlaySound(sound);
    	}
    	else
    		Toast.makeText(RobbazSoundboardActivity.this, "No sounds selected", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Clearing the flag stops the sequence after the current clip. The player is only stopped
     * here, not released; the next PlaySound releases it.
     */
    public void stop_click(View v)
    {
    	mPlayingPlayList = false;
    	
    	if (mPlayer != null && mPlayer.isPlaying())
    		mPlayer.stop();
    }
    
    /**
     * Replaces the checked list with a new, empty one and redraws the rows. Their checkboxes are
     * rebuilt from that list, so all of them appear unchecked.
     */
    public void clear_click(View v)
    {
    	mPlayingPlayList = false;
    	mPlayList = new ArrayList<String>();
    	mSoundAdapter.notifyDataSetChanged();
    }
    
    /**
     * Supplies one row per bundled clip and also listens to the shared player, so completions
     * drive the playlist and an error frees the player.
     */
    private class SoundAdapter extends BaseAdapter implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener
    {
    	/**
    	 * Asset names in display order. A row's position is its index in this array, and each name
    	 * is also looked up as a string resource for the row label.
    	 */
    	private String[] mSoundFiles = 
		{
    		"robbazherekingofsweden.mp3",
			"swedenhere.mp3",
			"kingofpancakes.mp3",
			"kingofxmas.mp3",
			"tittieshere.mp3",
			"kingofnipples.mp3",
			"kingofeaster.mp3",
			"kingofmeatballs.mp3",
			"lookatthatshit.mp3",
			"vikingtechnology.mp3",
			"dentalappointment.mp3",
			"grabbedbytheballs2.mp3",
			"hammertimebitch.mp3",
			"vikingemergency.mp3",
			"supertitties.mp3",
			"becomeavikingtheme.mp3",
			"cuntcrusher.mp3",
			"badassoslo.mp3",
			"easterbunny.mp3",
			"feastonthis.mp3",
			"gayzombiereacharound.mp3",
			"germansuplex.mp3",
			"iamdestroyerofpussy.mp3",
			"icandrink.mp3",
			"ithinkurdead.mp3",
			"iwillhuntyoudown.mp3",
			"iwillsmiteyou.mp3",
			"kickyouinthecunt.mp3",
			"maydaymayday.mp3",
			"merryxmas.mp3",
			"mynameis.mp3",
			"notasinglefuck.mp3",
			"odinspread.mp3",
			"returntosender.mp3",
			"rupturezombie.mp3",
			"sniffingpussy.mp3",
			"todestroyapussy.mp3",
			"wecantjustkillchildren.mp3",
			"xmasspirit.mp3",
			"yourballsandpenis.mp3",
			"boomshakalaka.mp3",
			"likeandfavourite.mp3",
			"becomeaviking.mp3",
			"takeashit.mp3",
			"alwaysincreaseyoursmidding.mp3",
			"badasserytakesoff.mp3",
			"bambismother.mp3",
			"childrenarepussies.mp3",
			"congratulations.mp3",
			"dentalappointmentnext.mp3",
			"dentalappointmentrar.mp3",
			"dentalappointment10.mp3",
			"dentalappointment11.mp3",
			"dentalappointment4.mp3",
			"dentalappointment5.mp3",
			"dentalappointment6.mp3",
			"dentalappointment15.mp3",
			"dentalappointment13.mp3",
			"dentalappointment14.mp3",
			"dentistsworstnightmare.mp3",
			"pussydetector.mp3",
			"vikingwarrior.mp3",
			"goingtovallhalla.mp3",
			"dogisbadass.mp3",
			"fuckingepic.mp3",
			"fuckingglorious.mp3",
			"fuckingglorious2.mp3",
			"goodjob.mp3",
			"thatfeltbetter.mp3",
			"itwasareallyhardshit.mp3",
			"hardshit.mp3",
			"illhaveyourhead.mp3",
			"iwanttobeaviking.mp3",
			"killthisbitchaswell.mp3",
			"iwilleatyournipples.mp3",
			"kidkillingpeople.mp3",
			"kidskillingkids.mp3",
			"killgerold.mp3",
			"cheeringmeon.mp3",
			"killthewalrus.mp3",
			"killthewalrus2.mp3",
			"comeonwalrus.mp3",
			"friendswithwalrus.mp3",
			"goingwalrus.mp3",
			"iloveyouwalrus.mp3",
			"jerkingoffinpublic.mp3",
			"lookatwalrus.mp3",
			"osloembracesanal.mp3",
			"walrusisgay.mp3",
			"walrussexmachine.mp3",
			"walruswillrapeyou.mp3",
			"lookdentalappointment.mp3",
			"moistnipples.mp3",
			"tokillapsycopath.mp3",
			"nipplehorns.mp3",
			"itsmichaeljackson.mp3",
			"playlikeapussy.mp3",
			"playwithpsycopaths.mp3",
			"potsposions.mp3",
			"nipplemagic.mp3",
			"nippleshunger.mp3",
			"notsafebloody.mp3",
			"necrophiliaraped.mp3",
			"rapehisass.mp3",
			"takeburningpiss.mp3",
			"showyoutobe.mp3",
			"odinisjerkingoff.mp3",
			"odinprotectme.mp3",
			"shitodincoffee.mp3",
			"stronglikepolarbear.mp3",
			"veryimportant.mp3",
			"vikingpunchface.mp3",
			"polarbearblood2.mp3",
			"youwilldie.mp3",
			"youwillgetall.mp3",
			"britishdentalchamber.mp3",
			"brushyourtits.mp3",
			"capacity.mp3",
			"increasecapacity.mp3",
			"howdoyoujerkoff.mp3",
			"kinkyassraping.mp3",
			"noshitsherlock.mp3",
			"odiniswatchingyou.mp3",
			"sadforenglishpeople.mp3",
			"pissoffenglishman.mp3",
			"teaunderdose.mp3",
			"theywanttosteal.mp3",
			"stillraidbrits.mp3",
			"thatslifeinsweden.mp3",
			"bitch.mp3",
			"chillout2.mp3",
			"youtit.mp3",
			"sizeofjumbojet.mp3",
			"britishgentlemenclothing.mp3",
			"icanuseadvancedwords.mp3",
			"swiftlikeanenglishman.mp3",
			"cantgetawayfromme.mp3",
			"hesaninja.mp3",
			"ispeakbestenglish.mp3",
			"likeaboss.mp3",
			"chopupsomepolarbear.mp3",
			"smokingnipples.mp3",
			"swedishandsexy.mp3",
			"iamthenippleinspector.mp3",
			"ijumpedsofar.mp3",
			"itscoolasshitoutside.mp3",
			"iwanttocheckyournipples.mp3",
			"nippleinspectorhere.mp3",
			"nipplelasers.mp3",
			"vikingskillingvikings.mp3",
			"youhavesomefinelookingnipples.mp3",
			"thatsperfect.mp3",
			"ihungerforyournipples.mp3",
			"startingtolook.mp3",
			"wherearethechildren.mp3",
			"botoxsexy.mp3",
			"hurrybeforeishit.mp3",
			"sensorsactivated.mp3",
			"thisissowrong.mp3",
			"itsnotok.mp3",
			"sensorsactivated2.mp3",
			"nothekid.mp3",
			"saddayinvideogamehistory.mp3",
			"whatisthis.mp3",
			"assholeswtf.mp3",
			"holytits.mp3",
			"vikingtitties.mp3",
			"wtf.mp3",
			"christophercolumbus.mp3",
			"finepair.mp3",
			"goodjoboslo.mp3",
			"iamgenius.mp3",
			"letsgetinside.mp3",
			"toobadgaypoetry.mp3",
			"chillout.mp3",
			"cookher.mp3",
			"eatoldwoman.mp3",
			"dodgingbullets.mp3",
			"fuckthepolice.mp3",
			"imapriest.mp3",
			"vaticanmission.mp3"
		};
        
        private LayoutInflater mInflater;
        /**
         * The context is kept for building the long-press dialog.
         */
        private Context mContext;
        
        public SoundAdapter(Context context) 
        {
        	mInflater = LayoutInflater.from(context);
        	mContext = context;
        } 

        /**
         * The row count is fixed by the array, so the list never changes size.
         */
        @Override
		public int getCount() 
		{
            return mSoundFiles.length;
        }

        @Override
		public Object getItem(int position) 
        {
            return mSoundFiles[position];
        }

        @Override
		public long getItemId(int position) 
        {
            return position;
        }

        /**
         * Inflates a new row on every call. Both the label and the checkbox are tagged with the
         * file name so that each listener can recover it from the view it receives.
         */
        @Override
		public View getView(int position, View convertView, ViewGroup parent) 
        {
        	View view = mInflater.inflate(R.layout.list_item, null);
        	TextView textView = (TextView) view.findViewById(R.id.textAudio);
        	CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkAudio);
        	String fileName = mSoundFiles[position];
        	
        	textView.setTag(fileName);
        	checkBox.setTag(fileName);
        	// The checked state is restored before the change listener is attached below, so
        	// redrawing a row does not add its name to the playlist a second time.
        	checkBox.setChecked(mPlayList.contains(fileName));
        	
        	textView.setOnLongClickListener(new View.OnLongClickListener() 
        	{
				@Override
				public boolean onLongClick(View v) 
				{
		        	// These labels are in the same order as cases 0, 1 and 2 in the click handler
		        	// below, which picks the target folder and the word used in the toast.
		        	final CharSequence[] items = {"Ringtone", "Notification", "Alarm"};
		        	// The name comes from the tag of the long-pressed view; it holds the same
		        	// string as this row's fileName.
		        	final String fileName = (String)v.getTag();
		            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		            builder.setTitle("Set Audio As");
		            builder.setItems(items, new DialogInterface.OnClickListener() 
		            {
		                public void onClick(DialogInterface dialog, int item) 
		                {
		                	String sdFolder = null;
		                	String fileType = null;
		                	
		                    switch (item)
		                    {
		                        case 0:
		                            sdFolder = "/media/audio/ringtones";
		                            fileType = "Ringtone";
		                            break;
		                            
		                        case 1:
		                        	sdFolder = "/media/audio/notifications";
		                        	fileType = "Notification";
		                            break;
		                            
		                        case 2:
		                        	sdFolder = "/media/audio/alarms";
		                        	fileType = "Alarm";
		                            break;
		                        
		                        default:
		                        	break;
		                    }
		                    
		                    // The target path is the external storage root, then the chosen media
		                    // folder, then the asset's own name.
		                    String outputFolder = Environment.getExternalStorageDirectory().toString() + sdFolder;
		                    File path = new File(outputFolder);
		                
		                    // mkdirs creates any missing parent folders, and its result is not
		                    // checked; a folder that could not be made surfaces as a failure to
		                    // open the output stream below.
		                    path.mkdirs();
		                    
		                	AssetManager am = getAssets();
		                	InputStream in = null;
		                	OutputStream out = null;
		                	
		                	try
		                	{
		                		in = am.open(fileName);
		                		// The copy keeps the asset's name, so copying the same clip into
		                		// the same folder again writes over the earlier copy.
		                		out = new FileOutputStream(outputFolder + "/" + fileName);
		                		copyFile(in, out);		                		
		                		in.close();
		                		out.flush();
		                		out.close();
		                	}
		                	catch (Exception e)
		                	{
		                		// Streams that a failed copy left open are closed before the toast.
		                		try
		                		{
		                			if (in != null)
		                				in.close();
		                			if (out != null)
		                				out.close();
		                		}
		                		catch (IOException closeError)
		                		{
		                		}
		                		Toast.makeText(RobbazSoundboardActivity.this.getApplicationContext(), "Unable to copy the file to the External Storage", Toast.LENGTH_SHORT).show();
		                		// Returning early means the scan and the success toast run only
		                		// after a complete copy.
		                		return;
		                	}
		                	
		                	try
		                	{
		                	    File newFile = new File(outputFolder, fileName);
		                	    // The scan gets the new file indexed in the media library. With a
		                	    // null callback, the call returns without waiting for the scan to
		                	    // finish.
		                	    MediaScannerConnection.scanFile(RobbazSoundboardActivity.this.getApplicationContext(), new String[] {newFile.getAbsolutePath()}, null, null);
		                	}
		                	catch (Exception e)
		                	{
		                		Toast.makeText(RobbazSoundboardActivity.this.getApplicationContext(), "Unable to add the sound to the Media Library", Toast.LENGTH_SHORT).show();
		                		return;
		                	}
		                	
		                	// fileType holds the label chosen in the dialog, such as Alarm for
		                	// item 2.
		                	Toast.makeText(RobbazSoundboardActivity.this.getApplicationContext(), "Added the sound as an available " + fileType, Toast.LENGTH_SHORT).show();
		                }
		            });
		            
		            builder.create();
		            builder.show();
		            
					return true;
				}
			});
        	
            // A tap plays just this clip, so the sequence flag is cleared first. That keeps
            // PlaySound from showing its Playing toast and stops this clip's completion from
            // advancing the playlist.
            textView.setOnClickListener(new View.OnClickListener() 
            {
            	@Override
				public void onClick(View v) 
            	{
	        		String sound = (String)v.getTag();
	        		mPlayingPlayList = false;
	        		PlaySound(sound);
            	}
            });
            
            // Keeps mPlayList in step with the checkboxes; unchecking removes the first entry
            // equal to the name.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
            {
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    			{
    				String sound = (String)buttonView.getTag();
    				
    				if (isChecked)
    					mPlayList.add(sound);
    				else
    					mPlayList.remove(sound);
    			}
			});
            
            // The label is the string resource whose name equals the file name. getIdentifier
            // returns 0 when no such resource exists, getString then throws, and the row shows an
            // empty label.
            try
            {
            	int soundTextReferenceId = RobbazSoundboardActivity.this.getResources().getIdentifier(fileName, "string", RobbazSoundboardActivity.this.getPackageName());
            	String text = RobbazSoundboardActivity.this.getResources().getString(soundTextReferenceId);
            	textView.setText(text);
            }
            catch (Exception e)
            {
            	textView.setText("");
            }
            
            return(view);
        }
        
        /**
         * Copies in 1024-byte chunks until read returns -1. Each write uses the count just read,
         * so a short final chunk is not padded. Neither stream is closed here; the caller closes
         * both.
         */
        private void copyFile(InputStream in, OutputStream out) throws IOException 
        {
	        byte[] buffer = new byte[1024];
	        int read;
	        
	        while ((read = in.read(buffer)) != -1) 
	        {
	          out.write(buffer, 0, read);
	        }
	    }

		/**
		 * Releases the shared player and returns true so the error counts as handled, which means
		 * the player does not go on to call onCompletion. The next PlaySound builds a new player.
		 */
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) 
		{
			if (mPlayer != null)
			{
				mPlayer.release();
				mPlayer = null;
			}
			
			return(true);
		}
		
		/**
		 * Advances the sequence after each clip ends and does nothing for a single tapped clip.
		 * The size check comes after the increment, so moving past the last entry ends the
		 * sequence. The check uses the list's current size, which can change while the clips play.
		 */
		@Override
		public void onCompletion(MediaPlayer mp) 
		{
			if (mPlayingPlayList)
			{
				if (mPlayList.isEmpty())
					mPlayingPlayList = false;
				else
				{
					mCurrentPlaying++;
					
					if (mCurrentPlaying >= mPlayList.size())
						mPlayingPlayList = false;
					else
					{
						String sound = mPlayList.get(mCurrentPlaying);
						PlaySound(sound);
					}
				}
			}
		}

		/**
		 * Plays one asset through a new shared player. Every call ends either with a started new
		 * player in mPlayer or with mPlayer set to null: a failure before or after the new player
		 * is built goes to the catch, which releases whichever player is held.
		 */
		public void PlaySound(String file)
		{
			try
        	{
            	AssetManager am = getAssets();
            	AssetFileDescriptor fileDescriptor = am.openFd(file);
            	
            	// A sound already playing is stopped before its replacement starts, so two never
            	// overlap, and the old player is released.
            	if ((mPlayer != null) && mPlayer.isPlaying())
            		mPlayer.stop();
            	if (mPlayer != null)
            	{
            		mPlayer.release();
            		mPlayer = null;
            	}
            	
            	// Only sequence playback announces the clip, with its label found the same way as
            	// in getView. A failed label lookup here goes to the catch like any other failure.
            	if (mPlayingPlayList)
            	{
            		int soundTextReferenceId = RobbazSoundboardActivity.this.getResources().getIdentifier(file, "string", RobbazSoundboardActivity.this.getPackageName());
                	String text = RobbazSoundboardActivity.this.getResources().getString(soundTextReferenceId);
                	Toast.makeText(RobbazSoundboardActivity.this.getApplicationContext(), "Playing:" + text, Toast.LENGTH_SHORT).show();
            	}
            	
            	mPlayer = new MediaPlayer();
            	mPlayer.setOnErrorListener(this);
            	mPlayer.setOnCompletionListener(this);
            	// The asset sits inside the package file, so the start offset and length pick out
            	// its bytes; the descriptor alone would read from the start of the package.
            	// The player keeps its own copy of the descriptor, so this one is closed here.
            	mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            	fileDescriptor.close();
            	// prepare runs synchronously, so start can follow it directly.
            	mPlayer.prepare();
            	mPlayer.start();
            }
            catch (Exception e)
            {
            	Toast.makeText(RobbazSoundboardActivity.this.getApplicationContext(), "Unable to play this sound, Pleae try again", Toast.LENGTH_SHORT).show();
        		
            	// On failure the shared player is released and dropped so the next call starts from a new one.
            	if (mPlayer != null)
    			{
    				mPlayer.release();
    				mPlayer = null;
    			}
            }
		}
        
    }
}
