/*
 * Shows a screen of search-option check boxes for exact phrase, filter words, language, website
 * and file type, and keeps their state in the "AdvancedOptions" shared preferences. onCreate reads
 * the stored values into fields, ticks the matching boxes and fills the spinners and text fields,
 * and only then attaches the listeners, so restoring never rewrites the store. The exact-phrase
 * box and the two spinners save as soon as they change. Website and filter-word text is checked
 * and saved only when the screen is left by the home arrow or Back, both of which then bring First
 * to the top. A stored string "0" marks website or filter words as off, and the "parts" key tells
 * how many filter-word keys are current.
 */
package com.dalbero.lofti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Fields hold the views found in onCreate plus copies of stored preference values. Several
 * listeners and both exit handlers declare locals with the same names, but each local looks up the
 * same view id, so it reaches the same widget as the field.
 */
public class advancedoptionsactivity extends AppCompatActivity {

    /**
     * Holds 1 when the exact-phrase box is ticked and 0 when it is unticked. The read in onCreate
     * yields -1 when the key has never been written, and only the value 1 ticks the box.
     */
    Integer searchbyexactword;
    CheckBox byexactwordandphrase;
    CheckBox filterwords;
    CheckBox bylanguage;
    CheckBox bywebsite;
    CheckBox byfiletype;
    Spinner languages;
    Spinner filetypes;

    EditText edittextfilter;
    EditText edittextbywebsite;
    /**
     * Holds the first stored filter word after loading, then the whole field text once the field
     * loses focus or the screen is left. A stored "0" means filtering is off.
     */
    String Filterwords;
    /**
     * Holds the website as loaded. "0" means the website box was off at the last exit, and an
     * empty string means it was on with a blank field.
     */
    String Websiteselected;
    /**
     * Spinner positions. Position 0, the first entry of each array resource, counts as no choice,
     * so onCreate restores nothing for it.
     */
    Integer languageselected;
    Integer filetypeselected;
    /**
     * Number of keys, from filterwords and filterwords1 up to filterwords4, that hold the current
     * words, in the range 1 to 5. Keys past this count can still hold words from an older save and
     * are ignored on restore.
     */
    Integer parts;
    String filterwords0;
    String filterwords1;
    String filterwords2;
    String filterwords3;
    String filterwords4;
    /**
     * Text read from the website field on focus loss and on exit. It is kept apart from
     * Websiteselected, which holds the loaded value.
     */
    String websiteselected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call and the
        // fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancedoptionsactivity);

        byexactwordandphrase = (CheckBox) findViewById(R.id.byexactwordandphrase);
        filterwords = (CheckBox) findViewById(R.id.filterwords);
        bylanguage = (CheckBox) findViewById(R.id.bylanguage);
        bywebsite = (CheckBox) findViewById(R.id.bywebsite);
        byfiletype  = (CheckBox) findViewById(R.id.byfiletype);
        languages   = (Spinner) findViewById(R.id.languages);
        filetypes = (Spinner) findViewById(R.id.filetypes);

        edittextfilter = (EditText) findViewById(R.id.edittextfilter);
        edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);

        // A banner load is started with a default request every time the screen is created.
        AdView banner_ad = (AdView) findViewById(R.id.banner);
        AdRequest request_banner_ad = new AdRequest.Builder().build();
        banner_ad.loadAd(request_banner_ad);

        // Every read and write in this class goes through this one preferences file. Each write
        // uses apply(), which updates the in-memory values at once and writes to disk in the
        // background.
        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);

        // The defaults mark an option as never saved: -1 for the exact-phrase flag, "0" for the
        // text options, and 0 for the positions and the word count.
        searchbyexactword = AdvancedOptions.getInt("searchbyexactword", -1);
        Filterwords = AdvancedOptions.getString("filterwords", "0");
        Websiteselected = AdvancedOptions.getString("websiteselected", "0");
        languageselected = AdvancedOptions.getInt("languageselected", 0);
        filetypeselected = AdvancedOptions.getInt("filetypeselected", 0);
        parts = AdvancedOptions.getInt("parts", 0);
        filterwords1 = AdvancedOptions.getString("filterwords1", "0");
        filterwords2 = AdvancedOptions.getString("filterwords2", "0");
        filterwords3 = AdvancedOptions.getString("filterwords3", "0");
        filterwords4 = AdvancedOptions.getString("filterwords4", "0");

        // Restoring happens before any check box listener is attached further down. Because of
        // that order, the setChecked calls here run no listener and write nothing back.
        if(filetypeselected!=0) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.filetypes, R.layout.spinner_countries);
            adapter.setDropDownViewResource(R.layout.spinner_countries);
            filetypes.setAdapter(adapter);
            filetypes.setVisibility(View.VISIBLE);
            // The adapter has to be set first, because the stored position indexes into the
            // filetypes array resource.
            filetypes.setSelection(filetypeselected);
            byfiletype.setChecked(true);
            // Both branches store the position the same way. Picking the first entry therefore
            // saves 0, which the next onCreate reads as no file type and so leaves the box
            // unticked.
            filetypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        filetypeselected = position;
                        AdvancedOptionsEditor.putInt("filetypeselected", filetypeselected);
                        AdvancedOptionsEditor.apply();
                    }
                    if (position == 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        filetypeselected = position;
                        AdvancedOptionsEditor.putInt("filetypeselected", filetypeselected);
                        AdvancedOptionsEditor.apply();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Restores the language spinner in the same way as the file type. A stored position is
        // shown only when it is not 0.
        if(languageselected!=0) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.languages, R.layout.spinner_countries);
            adapter.setDropDownViewResource(R.layout.spinner_countries);
            languages.setAdapter(adapter);
            languages.setVisibility(View.VISIBLE);
            languages.setSelection(languageselected);
            bylanguage.setChecked(true);
            languages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        languageselected = position;
                        AdvancedOptionsEditor.putInt("languageselected", languageselected);
                        AdvancedOptionsEditor.apply();
                    }
                    if (position == 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        languageselected = position;
                        AdvancedOptionsEditor.putInt("languageselected", languageselected);
                        AdvancedOptionsEditor.apply();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
       // Only 1 ticks the box. Both 0 and the -1 default leave it untouched here.
       if(searchbyexactword==1){byexactwordandphrase.setChecked(true);}
        // Filter words count as on whenever the first stored word is anything but "0". The field
        // text is rebuilt from the first "parts" keys, joined by single spaces.
        if(!Filterwords.equals("0")){
        filterwords.setChecked(true);
        edittextfilter = (EditText) findViewById(R.id.edittextfilter);
        // For example, parts=3 with stored words "apple", "juice" and "fresh" fills the field with
        // "apple juice fresh". Any stored filterwords3 or filterwords4 are not read.
        if(parts==1){edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setText(Filterwords);edittextfilter.setVisibility(View.VISIBLE);}
            if(parts==2){edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setText(Filterwords+" "+filterwords1);edittextfilter.setVisibility(View.VISIBLE);}
            if(parts==3){edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setText(Filterwords+" "+filterwords1+" "+filterwords2);edittextfilter.setVisibility(View.VISIBLE);}
            if(parts==4){edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setText(Filterwords+" "+filterwords1+" "+filterwords2+" "+filterwords3);edittextfilter.setVisibility(View.VISIBLE);}
            if(parts==5){edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setText(Filterwords+" "+filterwords1+" "+filterwords2+" "+filterwords3+" "+filterwords4);edittextfilter.setVisibility(View.VISIBLE);}
        // Reached when the first word is set but parts is 0 or above 5, for example when no count
        // was ever saved. The field is shown empty with an example hint.
        if(parts!=1&&parts!=2&&parts!=3&&parts!=4&&parts!=5){edittextfilter.setHint("Example:apple juice");edittextfilter.setVisibility(View.VISIBLE);}
        }

        // The website box is ticked for any stored value other than "0", including an empty
        // string.
        if(!Websiteselected.equals("0")){
        bywebsite.setChecked(true);
        EditText edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);
            // An empty stored string comes from exiting with the box ticked and the field blank.
            // It gets the hint instead of text.
            if(Websiteselected.length()>0){
            edittextbywebsite.setText(Websiteselected);
            edittextbywebsite.setVisibility(View.VISIBLE);
            }else{
            edittextbywebsite.setVisibility(View.VISIBLE);edittextbywebsite.setHint("Example:*.tumblr.com or facebook.com");
            }
        }


        getSupportActionBar().setLogo(R.drawable.logo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select your options:");


    // Re-splits the field text on every focus change, but acts only when focus is lost. It clears
    // an over-long entry and stores nothing, because saving happens only on exit.
    edittextfilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Filterwords = edittextfilter.getText().toString();
                // split(" ") drops trailing empty pieces but keeps inner ones. "apple juice "
                // gives 2 parts, "apple  juice" gives 3 with an empty middle, and an empty field
                // gives 1.
                String[] parts = Filterwords.split(" ");
                int numberofparts = parts.length;
                if (hasFocus == false) {
                    // Six words, as in "a b c d e f", show the toast with 6 and empty the field.
                    if (numberofparts > 5) {
                        Toast.makeText(advancedoptionsactivity.this, "Error: The maximum number of filter words is 5, you have entered " + numberofparts, Toast.LENGTH_LONG).show();
                        Filterwords = "";
                        edittextfilter.setText(Filterwords);
                        edittextfilter.setHint("Error: Maximum of 5 filterwords.");
                    }
                }
            }
        });

// Checks the website text only when the field loses focus, and stores nothing. The value is saved
// on exit.
edittextbywebsite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    websiteselected = edittextbywebsite.getText().toString();
        if (hasFocus == false) {
            // A non-empty entry with no dot, such as "example", is cleared and the toast suggests
            // "example.com". An empty field passes the check.
            if(!websiteselected.contains(".")&&websiteselected.length()>=1){
                Toast.makeText(advancedoptionsactivity.this, "Error: there must be at least one full-stop/dot (.)\n\nTry: "+websiteselected+".com" , Toast.LENGTH_LONG).show();
                edittextbywebsite.setText("");
                edittextbywebsite.setHint("Error: there must be atleast one full-stop/dot (.)");
        }
    }
    }
});



// The exact-phrase flag is the one check box saved at once: 1 when ticked, 0 when unticked.
byexactwordandphrase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences AdvancedOptions = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
        if (byexactwordandphrase.isChecked()) {
            searchbyexactword = 1;
            AdvancedOptionsEditor.putInt("searchbyexactword", searchbyexactword);
            AdvancedOptionsEditor.apply();

        } else if(!byexactwordandphrase.isChecked()){
            searchbyexactword=0;
            AdvancedOptionsEditor.putInt("searchbyexactword", searchbyexactword);
            AdvancedOptionsEditor.apply();
        }
        }
});

// Only shows or hides the field. Its text is kept, and on exit the state of this box at that
// moment decides whether the text or "0" is stored.
bywebsite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (bywebsite.isChecked()) {

                EditText edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);
                edittextbywebsite.setVisibility(View.VISIBLE);edittextbywebsite.setHint("Example: *.tumblr.com or www.facebook.com");


                } else if (!bywebsite.isChecked()) {
                EditText edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);
                edittextbywebsite.setVisibility(View.GONE);
            }
        }
        });

        // Like the website box, this only changes visibility. The words are split and stored on
        // exit, and only when this box is still ticked then.
        filterwords.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (filterwords.isChecked()) {

            EditText edittextfilter = (EditText) findViewById(R.id.edittextfilter);
            edittextfilter.setVisibility(View.VISIBLE);edittextfilter.setHint("Example: apple juice");

        } else if (!filterwords.isChecked()) {
            EditText edittextfilter = (EditText) findViewById(R.id.edittextfilter);
            edittextfilter.setVisibility(View.GONE);
        }
                }
                });

        // Every toggle sets a fresh adapter, so the spinner starts again at its first entry.
        // Unticking stores 0 at once, while ticking stores nothing until an entry is picked.
        byfiletype.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    // Looks up the same view id as the field, so it is the same spinner.
    Spinner filetypes = (Spinner) findViewById(R.id.filetypes);
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.filetypes,
            R.layout.spinner_countries);
    adapter.setDropDownViewResource(R.layout.spinner_countries);
    filetypes.setAdapter(adapter);

    if (byfiletype.isChecked()) {

    filetypes.setVisibility(View.VISIBLE);

        // A real choice, meaning any position other than 0, is announced with its list text and
        // stored. Position 0 is stored without a toast.
        filetypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                    Toast.makeText(getBaseContext(), parent.getItemAtPosition(position) + " has been selected.", Toast.LENGTH_LONG).show();
                    filetypeselected = position;
                    AdvancedOptionsEditor.putInt("filetypeselected", filetypeselected);
                    AdvancedOptionsEditor.apply();

                }
                if (position == 0) {
                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                    filetypeselected = position;
                    AdvancedOptionsEditor.putInt("filetypeselected", filetypeselected);
                    AdvancedOptionsEditor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        } else if (!byfiletype.isChecked()) {
        // Unticking hides the spinner and clears both the field copy and the stored file type.
        filetypes.setVisibility(View.GONE);

        filetypeselected = 0;
        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();

        AdvancedOptionsEditor.putInt("filetypeselected", filetypeselected);
        AdvancedOptionsEditor.apply();
    }
    }
        });

        // On every toggle the spinner gets a fresh adapter, is made visible and gets its listener.
        // The block at the end hides it and stores 0 again when the box was unticked, so unticking
        // ends with the spinner gone and the language cleared.
        bylanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Spinner languages = (Spinner) findViewById(R.id.languages);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.languages,
                R.layout.spinner_countries);
        adapter.setDropDownViewResource(R.layout.spinner_countries);
        languages.setAdapter(adapter);

            languages.setVisibility(View.VISIBLE);
            languages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        Toast.makeText(getBaseContext(), parent.getItemAtPosition(position) + " has been selected.", Toast.LENGTH_LONG).show();
                        languageselected = position;
                        AdvancedOptionsEditor.putInt("languageselected", languageselected);
                        AdvancedOptionsEditor.apply();

                    }
                    if (position == 0) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        languageselected = position;
                        AdvancedOptionsEditor.putInt("languageselected", languageselected);
                        AdvancedOptionsEditor.apply();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        if (!bylanguage.isChecked()) {
            languages.setVisibility(View.GONE);
            languageselected = 0;
            SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
            SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
            AdvancedOptionsEditor.putInt("languageselected", languageselected);
            AdvancedOptionsEditor.apply();
        }
    }
});

        // Each long-press handler shows a short help text. Returning true marks the long press as
        // handled, so releasing the finger does not also toggle the box.
        byexactwordandphrase.setOnLongClickListener(new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      Toast.makeText(advancedoptionsactivity.this, "Get exactly what you search for." , Toast.LENGTH_SHORT).show();
        return true;
    }
});
        filterwords.setOnLongClickListener(new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(advancedoptionsactivity.this, "Refine your search by removing words from your search." , Toast.LENGTH_SHORT).show();
        return true;
    }
});

        bylanguage.setOnLongClickListener(new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(advancedoptionsactivity.this, "Only see results from the language you select.\n\nNOTE:It is recommended to type your search terms in the language you have selected." , Toast.LENGTH_LONG).show();
        return true;
    }
});

        bywebsite.setOnLongClickListener(new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(advancedoptionsactivity.this, "Only display results from a website/domain.\n\nExample:www.facebook.com shows results only from facebook.\n\nExample 2:*.tumblr.com shows results from any tumblr blog (mytumblr.tumblr.com, advancedsearchlite.tumblr.com...)." , Toast.LENGTH_LONG).show();
        return true;
    }
});

        byfiletype.setOnLongClickListener(new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(advancedoptionsactivity.this, "Only display results for any desired specific filetype." , Toast.LENGTH_LONG).show();
        return true;
    }
});


    }

    /**
     * Only the home arrow is handled here. It saves website and filter-word text, then returns to
     * First, and it does both even when a check fails.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                EditText edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);
                CheckBox filterwords = (CheckBox) findViewById(R.id.filterwords);
                CheckBox bywebsite = (CheckBox) findViewById(R.id.bywebsite);
                // The text is read from the fields now, not from the focus listeners, because the
                // field that still has focus has not had a focus-loss check yet.
                websiteselected = edittextbywebsite.getText().toString();
                Filterwords = edittextfilter.getText().toString();
                // The split is done once, before the length check below may clear the field. Later
                // steps therefore still see the original word count.
                String[] parts = Filterwords.split(" ");
                int numberofparts = parts.length;
            // A ticked box with text that has no dot shows the error and clears the field. Nothing
            // is written, so the previously stored website stays.
            if(bywebsite.isChecked()) {
            if (!websiteselected.contains(".") && websiteselected.length() >= 1) {
                Toast.makeText(this, "Error: there must be at least one full-stop/dot (.)\n\nTry: " + websiteselected + ".com", Toast.LENGTH_LONG).show();
                edittextbywebsite.setText("");
                edittextbywebsite.setHint("Error: there must be atleast one full-stop/dot (.)");
            }else{
                // Any text with a dot is stored, and so is an empty field. An empty field is saved
                // as "" and restores as a ticked box showing the hint.
                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                AdvancedOptionsEditor.putString("websiteselected", websiteselected);
                AdvancedOptionsEditor.apply();

            }
            }
            // Unticked, the sentinel "0" is stored whatever the field holds.
            if(!bywebsite.isChecked()){
                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                AdvancedOptionsEditor.putString("websiteselected","0");
                AdvancedOptionsEditor.apply();
                }




                // With more than five words the field is cleared, but numberofparts keeps the
                // original count. The save block below is then skipped and the stored words stay
                // as they were.
                if (numberofparts > 5) {
                    Toast.makeText(this, "Error: the maximum number of filter words is 5, you have entered " + numberofparts, Toast.LENGTH_LONG).show();Filterwords = "";
                    edittextfilter.setText(Filterwords);
                    edittextfilter.setHint("Error: Maximum of 5 filterwords.");
                }

            // A ticked box with at most five pieces stores them. An empty field writes nothing, so
            // older stored words remain.
            if (filterwords.isChecked()&&numberofparts<=5) {
                numberofparts = parts.length;
                if (Filterwords.length() > 0) {

                    // One piece is stored whole with parts=1. For "apple " the split gives only
                    // ["apple"], so this branch runs and stores "apple " with its trailing space,
                    // and none of the branches below match.
                    if (!Filterwords.contains(" ")|| numberofparts == 1) {
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        AdvancedOptionsEditor.putInt("parts", 1);
                        AdvancedOptionsEditor.putString("filterwords", Filterwords);
                        AdvancedOptionsEditor.apply();

                    }

                    // Two to five pieces are stored one per key with the matching count. For
                    // example, "apple juice" gives parts=2, filterwords "apple" and filterwords1
                    // "juice". Keys above the count are left as they were.
                    if (Filterwords.contains(" ")) {
                        {
                            if (numberofparts == 2) {
                                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                AdvancedOptionsEditor.putInt("parts", 2);
                                AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                AdvancedOptionsEditor.apply();

                            }
                            if (numberofparts == 3) {
                                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                AdvancedOptionsEditor.putInt("parts", 3);
                                AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                AdvancedOptionsEditor.apply();
                            }
                            if (numberofparts == 4) {
                                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                AdvancedOptionsEditor.putInt("parts", 4);
                                AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                AdvancedOptionsEditor.putString("filterwords3", parts[3]);
                                AdvancedOptionsEditor.apply();
                            }
                            if (numberofparts == 5) {
                                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                AdvancedOptionsEditor.putInt("parts", 5);
                                AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                AdvancedOptionsEditor.putString("filterwords3", parts[3]);
                                AdvancedOptionsEditor.putString("filterwords4", parts[4]);
                                AdvancedOptionsEditor.apply();
                            }
                        }
                    }
                }
            }
            // Unticked, the count is set to 0 and the first word to "0", which onCreate reads as
            // filtering off. The other word keys are not cleared.
            if(!filterwords.isChecked()){
                SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                AdvancedOptionsEditor.putInt("parts", 0);
                AdvancedOptionsEditor.putString("filterwords","0");
                AdvancedOptionsEditor.apply();
            }
                // First is started again on top of the stack, which finishes this activity and
                // the First below it instead of piling up new ones.
                Intent openfirstactivity = new Intent(advancedoptionsactivity.this, First.class);
                openfirstactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(openfirstactivity);
                return true;
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back saves exactly as the home arrow does. super.onBackPressed() is not called; starting
     * First finishes this activity.
     */
    @Override public void onBackPressed()
    {

                // Runs the same steps as the home arrow in the same order, so a change to the
                // validation or the storage keys must be made in both places.
                EditText edittextbywebsite = (EditText) findViewById(R.id.edittextbywebsite);
                CheckBox filterwords = (CheckBox) findViewById(R.id.filterwords);
                CheckBox bywebsite = (CheckBox) findViewById(R.id.bywebsite);
                websiteselected = edittextbywebsite.getText().toString();
                Filterwords = edittextfilter.getText().toString();
                // Split once before any clearing, so numberofparts reflects the text as typed.
                String[] parts = Filterwords.split(" ");
                int numberofparts = parts.length;
                // Invalid website text, meaning non-empty with no dot, is reported and cleared
                // without saving, and the older stored value remains.
                if(bywebsite.isChecked()) {
                    if (!websiteselected.contains(".") && websiteselected.length() >= 1) {
                        Toast.makeText(this, "Error: there must be at least one full-stop/dot (.)\n\nTry: " + websiteselected + ".com", Toast.LENGTH_LONG).show();
                        edittextbywebsite.setText("");
                        edittextbywebsite.setHint("Error: there must be atleast one full-stop/dot (.)");
                    }else{
                        SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                        SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                        AdvancedOptionsEditor.putString("websiteselected", websiteselected);
                        AdvancedOptionsEditor.apply();

                    }
                }
                if(!bywebsite.isChecked()){
                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                    AdvancedOptionsEditor.putString("websiteselected","0");
                    AdvancedOptionsEditor.apply();
                }

                // Six or more words clear the field. Because numberofparts is still above five,
                // the save block below is skipped.
                if (numberofparts > 5) {
                    Toast.makeText(this, "Error: the maximum number of filter words is 5, you have entered " + numberofparts, Toast.LENGTH_LONG).show();Filterwords = "";
                    edittextfilter.setText(Filterwords);
                    edittextfilter.setHint("Error: Maximum of 5 filterwords.");
                }

                // Words are stored only when the box is ticked and the field is not empty. One
                // piece, or text whose split gives one piece, is stored whole with parts=1.
                if (filterwords.isChecked()&&numberofparts<=5) {
                    numberofparts = parts.length;
                    if (Filterwords.length() > 0) {

                        if (!Filterwords.contains(" ")|| numberofparts == 1) {
                            SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                            SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                            AdvancedOptionsEditor.putInt("parts", 1);
                            AdvancedOptionsEditor.putString("filterwords", Filterwords);
                            AdvancedOptionsEditor.apply();

                        }

                        // Two to five pieces go to filterwords through filterwords4, with "parts"
                        // set to how many are valid.
                        if (Filterwords.contains(" ")) {
                            {
                                if (numberofparts == 2) {
                                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                    AdvancedOptionsEditor.putInt("parts", 2);
                                    AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                    AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                    AdvancedOptionsEditor.apply();

                                }
                                if (numberofparts == 3) {
                                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                    AdvancedOptionsEditor.putInt("parts", 3);
                                    AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                    AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                    AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                    AdvancedOptionsEditor.apply();
                                }
                                if (numberofparts == 4) {
                                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                    AdvancedOptionsEditor.putInt("parts", 4);
                                    AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                    AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                    AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                    AdvancedOptionsEditor.putString("filterwords3", parts[3]);
                                    AdvancedOptionsEditor.apply();
                                }
                                if (numberofparts == 5) {
                                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                                    AdvancedOptionsEditor.putInt("parts", 5);
                                    AdvancedOptionsEditor.putString("filterwords", parts[0]);
                                    AdvancedOptionsEditor.putString("filterwords1", parts[1]);
                                    AdvancedOptionsEditor.putString("filterwords2", parts[2]);
                                    AdvancedOptionsEditor.putString("filterwords3", parts[3]);
                                    AdvancedOptionsEditor.putString("filterwords4", parts[4]);
                                    AdvancedOptionsEditor.apply();
                                }
                            }
                        }
                    }
                }
                // Unticking stores count 0 and the "0" sentinel, so the next onCreate leaves the
                // filter box unticked.
                if(!filterwords.isChecked()){
                    SharedPreferences AdvancedOptions        = getSharedPreferences("AdvancedOptions", MODE_WORLD_READABLE);
                    SharedPreferences.Editor AdvancedOptionsEditor = AdvancedOptions.edit();
                    AdvancedOptionsEditor.putInt("parts", 0);
                    AdvancedOptionsEditor.putString("filterwords","0");
                    AdvancedOptionsEditor.apply();
                }
                // As with the home arrow, First is started again on top of the stack.
                Intent openfirstactivity = new Intent(this, First.class);
                openfirstactivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(openfirstactivity);
    }
}
