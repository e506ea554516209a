package elralia.deptofcomputerscience;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen that opens MainActivity after about 3 seconds.
 */
public class FlashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_screen);
        RelativeLayout relativeLayout = findViewById(R.id.cs_dept);
        // The wait runs on its own thread so the splash layout can draw. startActivity sits in
        // finally so it runs whether or not the sleep completes; the splash then closes, so back
        // leaves the app instead of returning to it.
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    sleep(3000);
                }

                catch (Exception e)
                {
                    // interrupted early: go on to the main screen anyway
                }
                finally
                {
                    startActivity(new Intent(FlashScreen.this,MainActivity.class));
                    finish();
                }
            }
        };thread.start();
    }
}
