/*
 * Lets the player change a leaderboard nickname. onCreate takes the nick and game id from the
 * intent and the server, player and user id from MainActivity's static fields, then fills the form
 * and adds a banner ad. submitNick cleans and escapes the nick, sends a signed GET request and
 * sets updated when the first reply line is "1"; the nick task calls it off the UI thread and
 * reads updated afterwards.
 */
package com.NorraRel.slash1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NorraRel.game.GamePlayer;
import com.mobclick.android.MobclickAgent;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class EditProfile extends Activity 
{
    Context context;
    MobclixMMABannerXLAdView adView = null;
    /**
     * Only ever set to true, by submitNick on a "1" reply, so a later refused attempt still sees
     * true from an earlier success.
     */
    boolean updated = false;
    ProgressDialog progressDialog = null;
    private String mGameID;
    private String mUserID;
    private String mLeaderBoardServer;
    EditText nickField;
    TextView statusView;
    private GamePlayer mPlayer;
    private String nick;
    
    final void submitNick(String nick) {
        // Returns without a request, leaving updated as it was, so the task reports the nick as
        // unavailable unless an earlier submit succeeded.
        if (mPlayer == null || nick == null) {
            return;
        }
        
        try {
            // Backslash and control whitespace become spaces before escaping, so "a\tb" is sent as
            // a%20b.
            nick = nick.replace('\\', ' ');
            nick = nick.replace('\r', ' ');
            nick = nick.replace('\n', ' ');
            nick = nick.replace('\t', ' ');
            nick = escape(nick);
            
            URL url = new URL(buildUrl(nick));
            
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept",  "*/*");

            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            try {
                String line = input.readLine();
                // An empty reply, or any first line other than "1", leaves updated unchanged.
                if (line == null) {
                    return;
                }
                
                if (line.equals("1")) {
                    updated = true;
                }
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed exchange is told apart from a taken nick
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Percent-encodes the UTF-8 bytes of s, keeping letters and URL punctuation; digits are not in
     * the kept set, so "a1" becomes "a%31". On an encoding error it returns an empty string.
     */
    public static String encode(String s) {
        String str = "";
        try {
            char[] array = new String(s.getBytes("UTF8"), "ISO-8859-1").toCharArray();
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < array.length; i++) {
                char ch = array[i];
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
                        || ch == '-' || ch == '_' || ch == '.' || ch == '!'
                        || ch == '~' || ch == '*' || ch == '\'' || ch == '('
                        || ch == ')' || ch == ';' || ch == '/' || ch == '?'
                        || ch == ':' || ch == '@' || ch == '&' || ch == '='
                        || ch == '+' || ch == '$' || ch == ',' || ch == '#') {
                    stringbuffer.append(ch);
                } else {
                    stringbuffer.append("%");
                    // Pads single hex digits so every byte escape has two digits, e.g. a tab
                    // becomes %09.
                    if (ch < 16)
                        stringbuffer.append("0");
                    stringbuffer.append(Integer.toHexString(ch));
                }
            }
            return stringbuffer.toString();
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Letters and digits pass through, including non-ASCII ones such as "é"; other chars below 256
     * become %hh and the rest %u plus unpadded hex, so "-" gives %2d and an en dash gives %u2013.
     */
    public static String escape(String s) {
        StringBuffer sbuf = new StringBuffer();
        int len = s.length();
        sbuf.ensureCapacity(len * 6);
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (Character.isDigit(ch) || Character.isLowerCase(ch)
                    || Character.isUpperCase(ch)) {
                sbuf.append(ch);
            } else if (ch < 256) {
                sbuf.append("%");
                if (ch < 16)
                    sbuf.append("0");
                sbuf.append(Integer.toString(ch, 16));
            } else {
                sbuf.append("%u");
                sbuf.append(Integer.toString(ch, 16));
            }
        }
        return sbuf.toString();
    }

    /**
     * Reverses escape: %u takes four hex digits and % two, and text between escapes is copied
     * whole, so "a%20b%u20ac" gives "a b€". A truncated or non-hex escape throws.
     */
    public static String unescape(String s) {
        StringBuffer sbuf = new StringBuffer();
        int i = 0;
        int len = s.length();
        sbuf.ensureCapacity(len);
        while (i < len) {
            int ch = s.indexOf("%", i);
            if (ch == i) {
                if (s.charAt(ch + 1) == 'u') {
                    sbuf.append((char) Integer.parseInt(s
                            .substring(ch + 2, ch + 6), 16));
                    i = ch + 6;
                } else {
                    sbuf.append((char) Integer.parseInt(s
                            .substring(ch + 1, ch + 3), 16));
                    i = ch + 3;
                }
            } else if (ch == -1) {
                sbuf.append(s.substring(i));
                i = len;
            } else {
                sbuf.append(s.substring(i, ch));
                i = ch;
            }
        }
        return sbuf.toString();
    }
    
    /**
     * The signature is computed over the query through "&e=" and appended right after it, so the
     * server receives it as e; nick must already be escaped.
     */
    String buildUrl(String nick) {
        String args = "a=setNick&i=" + mUserID + "&n=" + nick + "&gi=" + mGameID + "&e=";
        return mLeaderBoardServer + "?" + args + mPlayer.sign(args);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        MobclickAgent.onError(this);
        
        Intent intent = this.getIntent();
        nick = intent.getStringExtra("nick");
        mGameID = intent.getStringExtra("mGameID");
        
        mLeaderBoardServer = MainActivity.mLeaderBoardServer;
        mPlayer = MainActivity.mPlayer;
        mUserID = MainActivity.mUserID;
        
        // finish only schedules closing; the layout and ad setup below still run.
        if (mPlayer == null) {
            finish();
        }

        context = this;
        setContentView(R.layout.edit_profile);
        ((Button) findViewById(R.id.doneButton)).setOnClickListener(new EditProfile$DoneListener(this));
        nickField = (EditText)findViewById(R.id.nickField);
        statusView = (TextView)findViewById(R.id.statusView);
        nickField.setText(nick);
        
        // Failures building the ad view are swallowed so the form works without it.
        try {
            adView = new MobclixMMABannerXLAdView(this);
            LinearLayout layout = (LinearLayout)findViewById(R.id.adViewLayout);
            layout.addView(adView);
            adView.addMobclixAdViewListener(new EditProfile$MobclixListener(this));
        }
        catch (Exception e){
            
        }
        
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
