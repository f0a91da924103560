/*
 * An activity that holds all six tutorial fragments in one array and swaps the current one into
 * R.id.container. The field page holds the shown index, which both the button handler and show
 * read.
 */
package com.gp.videodownloader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.gp.videodownloader.Fragments.Wizard2;
import com.gp.videodownloader.Fragments.Wizard3;
import com.gp.videodownloader.Fragments.Wizard4;
import com.gp.videodownloader.Fragments.Wizard5;
import com.gp.videodownloader.Fragments.Wizard6;
import com.gp.videodownloader.Fragments.Wizard_1;

/**
 * The tutorial: its six pages one after another, Next moving on and the last page's Done leading
 * back. The pages read context when they are made, so it is set first.
 */
public class Wizard_Page extends FragmentActivity {
    /**
     * Set to this activity in onCreate before any page is built; being static, it holds the last
     * created instance.
     */
    public static Context context;
    Fragment[] pages;
    int page;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wizard);
        pages = new Fragment[]{new Wizard_1(), new Wizard2(), new Wizard3(), new Wizard4(), new Wizard5(), new Wizard6()};
        next = (Button) findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last index the button finishes the activity instead of moving on.
                if (page == pages.length - 1) {
                    finish();
                } else {
                    show(page + 1);
                }
            }
        });
        show(0);
    }

    void show(int index) {
        page = index;
        // Replace keeps only one page attached, and no back stack entry is added, so Back leaves
        // the activity rather than stepping back a page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, pages[index]).commit();
        next.setText(index == pages.length - 1 ? "Done" : "Next");
    }
}
