/*
 * Runs one level of a memory game on 15 tile buttons. In each round a random set of 8 tiles lights
 * up for one second and then goes dark, and the player must tap exactly those tiles. Control
 * passes through chained one-second CountDownTimers: iniciar darkens the board and waits,
 * seleccionar lights the pattern, escuchar waits, and imprimirImagenesAnteriroesYEscucharLosClicks
 * hides the pattern and opens the tiles. The click handlers and the reset helpers share the
 * parallel arrays boton_seleccionado (the pattern) and accesoAlBoton (taps still counted), and
 * permisoParaFluir decides whether a new round may start. Eight correct taps end a round through
 * bien, which schedules the next round; ten rounds call ganar, and any wrong tap calls perder, and
 * both stop the chain and show a dialog offering a replay through repetirDesDeCero.
 */
package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * All state lives in instance fields and is read and written from the main thread only: click
 * listeners, CountDownTimer callbacks and dialog buttons all run there.
 */
public class n6 extends AppCompatActivity {

    /**
     * Shows "OK!" for one second after a completed round; the tiempo2 callback clears it again.
     */
    TextView ok;

    /**
     * Sizes every per-tile array below, so it must match the 15 findViewById assignments in
     * onCreate and the 15 cases in seleccionar, or indexing fails.
     */
    int i_global = 15; // numero de botones en pantalla

    /**
     * Counts completed rounds; the click handlers raise it and repetirDesDeCero sets it back to 0.
     */
    int indic = 0;
    /**
     * Correct taps in the current round; when it reaches numPaMostrarBien the round is complete
     * and the counter restarts.
     */
    int indicCorecto = 0;//  se resetea a 0

    /**
     * 1 marks a tile that belongs to the current pattern; seleccionar sets entries and
     * DeseleccionarLosBotones clears them all.
     */
    int[] boton_seleccionado = new int[i_global];
    /**
     * 1 means a tap on that tile is still processed; a correct tap sets its own slot to 0, so the
     * same tile can't be counted twice in one round.
     */
    int[] accesoAlBoton = new int[i_global];// acceso a los botones

    /**
     * Tiles; index k holds the layout's imageButton(k+1), filled in onCreate before any method
     * loops over them.
     */
    ImageButton[] b = new ImageButton[i_global];

    /**
     * Must not exceed i_global: seleccionar draws this many distinct values from a list of
     * i_global entries, and Random.nextInt(0) throws once that list is empty. With 8 of 15, 7
     * entries remain.
     */
    int numPaMostrarBien = 8;//numero de botones para ser acertado por el usuario.

    /**
     * Rounds completed since the last reset; reaching resultadoParaGanar triggers ganar. With 10
     * rounds of 8 tiles, a win takes 80 correct taps with no wrong tap in between.
     */
    int numeroParaGanar = 0;
    int resultadoParaGanar = 10; // resultado para ser general, se tiene que aceptar en numero de niveles correctos del nivel.

    /**
     * mostrarSolo paints every tile with this image to hide the pattern.
     */
    int direccionImg1 = R.drawable.b4_negro;  // foto de un boton sin seleccionar.
    /**
     * Used both to show the pattern and to mark a tile the player has found.
     */
    int direccionImg2 = R.drawable.b_color4; // foto de un boton seleccionado.

    /**
     * Raw sound played by siguienteActivity; its MediaPlayer releases itself on completion.
     */
    int idSiguenteNivel = R.raw.sigunete_nivel;
    MediaPlayer sigunete_nivel;

    /**
     * One SoundPool per effect, each built with a single stream, so at most one instance of each
     * effect plays at a time while different effects can overlap.
     */
    SoundPool sonido_click;
    int idSonidoClick;
    SoundPool sonido_bien;
    int idSonidoBien;
    SoundPool sonido_mostrar;
    int idSonidoMostrar;
    SoundPool sonido_negativo;
    int idSonidoNegtivo;

    /**
     * Sounds play only while this is 1; nothing in this class changes it.
     */
    int estadoSonido = 1;

    /**
     * 1 lets iniciar start a new round; ganar and perder set it to 0, and only repetirDesDeCero
     * sets it back to 1.
     */
    int permisoParaFluir = 1; // permiso para que fluya
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    /**
     * Loaded once in publicidad and shown, if ready, by ganar.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The activity_n1 layout must provide the 15 imageButton ids and ok; for a missing id
        // findViewById returns null, and mostrarSolo then fails on that entry of b.
        setContentView(R.layout.activity_n1);


        // SoundPool(maxStreams, streamType, srcQuality): one stream on the music stream. load
        // works asynchronously and returns the sample id that play needs later.
        sonido_click = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoClick = sonido_click.load(this, R.raw.sonido_click, 1);

        sonido_bien = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoBien = sonido_bien.load(this,R.raw.sonido_bien,1);

        sonido_negativo = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo = sonido_negativo.load(this,R.raw.sonido_negativo,1);

        sonido_mostrar = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar = sonido_mostrar.load(this,R.raw.sonido_mostrar,1);




        // This order fixes the mapping used everywhere else: b[k] is imageButton(k+1), and case
        // k+1 in seleccionar lights b[k].
        b[0] = findViewById(R.id.imageButton);
        b[1] = findViewById(R.id.imageButton2);
        b[2] = findViewById(R.id.imageButton3);
        b[3] = findViewById(R.id.imageButton4);
        b[4] = findViewById(R.id.imageButton5);
        b[5] = findViewById(R.id.imageButton6);

        b[6] = findViewById(R.id.imageButton7);
        b[7] = findViewById(R.id.imageButton8);
        b[8] = findViewById(R.id.imageButton9);
        b[9] = findViewById(R.id.imageButton10);
        b[10] = findViewById(R.id.imageButton11);
        b[11] = findViewById(R.id.imageButton12);

        b[12] = findViewById(R.id.imageButton13);
        b[13] = findViewById(R.id.imageButton14);
        b[14] = findViewById(R.id.imageButton15);


        ok = findViewById(R.id.ok);

        int i = 0;

        // Start with no tile in the pattern.
        for (i = 0; i < i_global; i++) {
            boton_seleccionado[i] = 0;
        }

        // All tiles start open, but no listener is attached yet, so taps during the first show do
        // nothing until imprimirImagenesAnteriroesYEscucharLosClicks runs.
        for (i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 1;
        }


        // Starts the first round: tiles go dark now, the pattern lights after 1 s, and taps open
        // after 2 s.
        iniciar();

        // The ad is requested here so loading has time to finish before ganar tries to show it.
        publicidad();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, the whole process is ended rather than just this
        // activity, so pending timers and sound pools go with it.
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the four SoundPools built in onCreate.
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }


    void publicidad(){
        // Builds a default request and starts loading one interstitial. The listener's onAdLoaded
        // is empty, so readiness is only checked when startPublicidad calls isLoaded.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        // The ad unit id comes from the id_publi string resource.
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

    }

    void startPublicidad(){
        // Shows the ad only if loading has finished; otherwise nothing is shown.
        if (interstitial.isLoaded()){
            interstitial.show();
        }
    }


    private void iniciar() {

        // After ganar or perder set permisoParaFluir to 0, a pending tiempo2 callback reaches this
        // check and starts nothing, and that is what stops the round chain.
        if (permisoParaFluir == 1) {
            mostrarSolo();
            tiempo();
        }

    }


    /**
     * Paints every tile with the unselected image, both to reset the board before a round and to
     * hide the pattern once it has been shown.
     */
    void mostrarSolo() {
        for (int i = 0; i < i_global; i++) {
            b[i].setBackgroundResource(direccionImg1);

        }
    }

    private void tiempo() {
        // One-shot 1 s delay: the interval equals the total, so onTick fires at most once and does
        // nothing, and onFinish lights the pattern.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                seleccionar(); // primero seleccionar.

            }

        }.start();
    }


    /**
     * Picks numPaMostrarBien distinct tiles at random without replacement, lights them, records
     * them in boton_seleccionado, then schedules escuchar.
     */
    void seleccionar() {

        int size = i_global;
        ArrayList<Integer> list = new ArrayList<Integer>(size);


        int i;

        // The list holds 1 to 15; the values are 1-based to match the switch cases below.
        for (i = 1; i <= size; i++) {
            list.add(i);
        }
        Random rand = new Random();

        // Each pass removes one value, so no tile is picked twice. Example: the first pass draws
        // index 4 of 15 and removes value 5, lighting b[4]; the next pass draws from the 14 left.
        for (i = numPaMostrarBien; i > 0; i--) {

            int index = rand.nextInt(list.size());


            // index is an int, so remove(int) runs: it removes by position and returns the stored
            // Integer, which the switch unboxes. Value v lights b[v-1].
            switch (list.remove(index)) {
                case 1:
                    b[0].setBackgroundResource(direccionImg2);
                    boton_seleccionado[0] = 1;
                    break;
                case 2:
                    b[1].setBackgroundResource(direccionImg2);
                    boton_seleccionado[1] = 1;
                    break;
                case 3:
                    b[2].setBackgroundResource(direccionImg2);
                    boton_seleccionado[2] = 1;
                    break;
                case 4:
                    b[3].setBackgroundResource(direccionImg2);
                    boton_seleccionado[3] = 1;
                    break;
                case 5:
                    b[4].setBackgroundResource(direccionImg2);
                    boton_seleccionado[4] = 1;
                    break;
                case 6:
                    b[5].setBackgroundResource(direccionImg2);
                    boton_seleccionado[5] = 1;
                    break;
                case 7:
                    b[6].setBackgroundResource(direccionImg2);
                    boton_seleccionado[6] = 1;
                    break;
                case 8:
                    b[7].setBackgroundResource(direccionImg2);
                    boton_seleccionado[7] = 1;
                    break;
                case 9:
                    b[8].setBackgroundResource(direccionImg2);
                    boton_seleccionado[8] = 1;
                    break;
                case 10:
                    b[9].setBackgroundResource(direccionImg2);
                    boton_seleccionado[9] = 1;
                    break;
                case 11:
                    b[10].setBackgroundResource(direccionImg2);
                    boton_seleccionado[10] = 1;
                    break;
                case 12:
                    b[11].setBackgroundResource(direccionImg2);
                    boton_seleccionado[11] = 1;
                    break;
                case 13:
                    b[12].setBackgroundResource(direccionImg2);
                    boton_seleccionado[12] = 1;
                    break;
                case 14:
                    b[13].setBackgroundResource(direccionImg2);
                    boton_seleccionado[13] = 1;
                    break;
                case 15:
                    b[14].setBackgroundResource(direccionImg2);
                    boton_seleccionado[14] = 1;
                    break;


            }


        }

        // One sound for the whole pattern, played after all tiles are lit.
        if (estadoSonido == 1) {
            sonido_mostrar.play(idSonidoMostrar, 1, 1, 1, 0, 1);
        }

        // The pattern stays visible for escuchar's 1 s before it is hidden.
        escuchar();

    }


    private void escuchar() {
        // The same one-shot 1 s delay as tiempo; when it ends, the board is hidden and taps open.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {


                imprimirImagenesAnteriroesYEscucharLosClicks();


            }

        }.start();
    }

    /**
     * Hides the pattern, reopens all tiles, then attaches the 15 click listeners. This runs once
     * per round, so each call replaces the previous listener on every tile with an identical one.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks() {

        // mostrarSolo runs before access opens, so taps never count while the pattern is still
        // visible.
        mostrarSolo();

        ActivarAcesoAlosBotones();



        // Handler for tile 0; the other 14 repeat it with their own index.
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Taps are ignored when the tile was already found this round, or when bien or
                // repetirDesDeCero closed all tiles.
                if (accesoAlBoton[0] == 1) {


                    // Correct tap: the tile stays lit and is locked, so a second tap on it is
                    // neither counted nor treated as a mistake.
                    if (boton_seleccionado[0] == 1) {
                        b[0].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[0] = 0;
                        indicCorecto++;

                        // Round complete. bien hides the board, clears the pattern, locks all
                        // tiles and schedules the next round 1 s later; numeroParaGanar is raised
                        // after that, and the check below runs on the same tap.
                        if (indicCorecto == numPaMostrarBien) {

                            indic++;

                            bien();

                            numeroParaGanar++;


                            indicCorecto = 0;
                        }


                        // Checked on every correct tap, but it can only become true on the tap
                        // that ends a round. Example: the 8th correct tap of round 10 makes
                        // numeroParaGanar 10, so ganar runs and sets permisoParaFluir to 0 before
                        // bien's scheduled round can start.
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        // Wrong tap: the tile shows the lost image and perder opens its dialog;
                        // the negative sound is requested after the dialog.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }


                }//if de acceso a botones


            }
        });

        // Tile 1: the same steps as tile 0.
        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (accesoAlBoton[1] == 1) {


                    if (boton_seleccionado[1] == 1) {
                        b[1].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[1] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();

                            numeroParaGanar++;

                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }//if de acceso a botones


            }
        });

        // Tile 2; only the index differs from the handler above.
        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[2] == 1) {


                    if (boton_seleccionado[2] == 1) {
                        b[2].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[2] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });


        // Tile 3, with the same lock, count and round-end logic.
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[3] == 1) {


                    if (boton_seleccionado[3] == 1) {
                        b[3].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[3] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

        // Tile 4.
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[4] == 1) {


                    if (boton_seleccionado[4] == 1) {
                        b[4].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[4] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[5] == 1) {


                    if (boton_seleccionado[5] == 1) {
                        b[5].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[5] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

        // Tile 6; a wrong tap here also goes straight to perder.
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[6] == 1) {


                    if (boton_seleccionado[6] == 1) {
                        b[6].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[6] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }

            }
        });

        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[7] == 1) {


                    if (boton_seleccionado[7] == 1) {
                        b[7].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[7] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();

                            numeroParaGanar++;


                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }
            }
        });

        // Tile 8.
        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[8] == 1) {


                    if (boton_seleccionado[8] == 1) {
                        b[8].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[8] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[9] == 1) {


                    if (boton_seleccionado[9] == 1) {
                        b[9].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[9] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

        // Tile 10.
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[10] == 1) {


                    if (boton_seleccionado[10] == 1) {
                        b[10].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[10] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }

            }
        });

        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[11] == 1) {


                    if (boton_seleccionado[11] == 1) {
                        b[11].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[11] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }
            }
        });

        // Tile 12.
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[12] == 1) {


                    if (boton_seleccionado[12] == 1) {
                        b[12].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[12] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }

            }
        });

        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[13] == 1) {


                    if (boton_seleccionado[13] == 1) {
                        b[13].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[13] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });


        // Last tile, index 14, which is i_global minus 1; adding a tile needs another handler like
        // these.
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (accesoAlBoton[14] == 1) {


                    if (boton_seleccionado[14] == 1) {
                        b[14].setBackgroundResource(direccionImg2);

                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }

                        accesoAlBoton[14] = 0;
                        indicCorecto++;

                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }


                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;
                        }
                    } else {
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }


                }


            }
        });

    }


    /**
     * Level won: stops the round chain, shows a modal dialog offering the next level or a replay,
     * clears the pattern, shows the ad if it is ready and records progress.
     */
    void ganar() {

        // Must be 0 before the tiempo2 callback that bien scheduled on this same tap fires, so
        // iniciar skips the next round.
        permisoParaFluir = 0;

        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");


        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {

                siguienteActivity();

            }
        });


        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();

            }
        });


        // No dismissal by back or by touching outside: the player must pick one of the two
        // buttons.
        dialogo1.setCancelable(false);

        // show() returns at once; the lines below run while the dialog is up.
        dialogo1.show();

        DeseleccionarLosBotones();

        // The interstitial appears over the dialog only if loading has finished.
        startPublicidad();

        // The stored progress defaults to 1 when absent; only a stored 6 is raised to 7, so
        // replaying this level never lowers a higher value.
        if(getSharedPreferences("datos_niveles_trainbrain", MODE_PRIVATE).getInt("datos_niveles_trainbrain",1) == 6) {

            SharedPreferences.Editor editor = getSharedPreferences("datos_niveles_trainbrain", MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain", 7);
            // commit writes to storage before returning.
            editor.commit();
        }


    }

    /**
     * Starts n7 and finishes this activity, then plays the next-level sound.
     */
    void siguienteActivity() {

        Intent intent = new Intent(this, n7.class);

        startActivity(intent);

        finish();

        // finish() only schedules the teardown, so this code still runs and the sound plays across
        // the switch; the completion listener releases the player.
        sigunete_nivel = MediaPlayer.create(this,idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();

    }


    /**
     * Level lost: stops the round chain and shows a modal dialog to replay or close.
     */
    void perder() {

        // Keeps any later iniciar call from starting a round until repetirDesDeCero runs.
        permisoParaFluir = 0;

        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");


        // Play again uses the same full reset as after a win.
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {

                repetirDesDeCero();
            }
        });


        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogo1, int id) {

                // Ends this activity without restarting the level.
                finish();

            }
        });


        dialogo1.setCancelable(false);
        dialogo1.show();

        // Clears the pattern; seleccionar rebuilds it when a new round starts.
        DeseleccionarLosBotones();

    }



    /**
     * Round complete: shows OK!, plays the success sound, blanks all tiles, clears the pattern,
     * closes every tile and schedules the next round through tiempo2.
     */
    void bien() {
        ok.setText("OK!");

        if (estadoSonido == 1){
            sonido_bien.play(idSonidoBien, 1, 1, 1, 0, 1);
        }


        // Tiles switch to the invisible image, so the OK! message stands alone during the 1 s
        // pause.
        VolverTodosLosBotonesInvisibles();

        DeseleccionarLosBotones();

        // With every tile closed, taps during the pause and during the next pattern show are
        // ignored until imprimirImagenesAnteriroesYEscucharLosClicks reopens them.
        DesactivarTodosLosAcesosALosBotones();

        tiempo2();

    }

    private void tiempo2() {
        // After 1 s it clears the message and calls iniciar, which does nothing if ganar or perder
        // ran in the meantime. Example: from the tap that ends a round, the board goes dark at 1
        // s, the new pattern lights at 2 s, and taps reopen at 3 s.
        temporizador2 = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {


                ok.setText("");

                iniciar();


            }

        }.start();
    }

    void VolverTodosLosBotonesInvisibles() {
        for (int i = 0; i < i_global; i++) {

            // mostrarSolo restores these tiles at the start of the next round.
            b[i].setBackgroundResource(R.drawable.invisible);
        }

    }

    /**
     * Opens every tile, including those locked as correct in the previous round.
     */
    void ActivarAcesoAlosBotones() {
        for (int i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 1;
        }
    }

    /**
     * Taps still reach the listeners, but the accesoAlBoton check drops them.
     */
    void DesactivarTodosLosAcesosALosBotones() {
        for (int i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 0;
        }
    }

    /**
     * Marks no tile as part of the pattern; tile images are left as they are.
     */
    void DeseleccionarLosBotones() {

        for (int i = 0; i < i_global; i++) {
            boton_seleccionado[i] = 0;
        }

    }

    /**
     * Full restart of the level. All counters and the pattern are reset, the show is allowed to
     * run again, and a new cycle starts. Button access is closed here;
     * imprimirImagenesAnteriroesYEscucharLosClicks() reopens it once the next pattern has been
     * shown.
     */
    void repetirDesDeCero() {

        // Counters go back to zero, so a replay needs the full ten rounds again.
        numeroParaGanar = 0;
        indic = 0;
        indicCorecto = 0;

        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if (temporizador2 != null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();

        // Must come before iniciar, which otherwise returns without starting the round.
        permisoParaFluir = 1;

        // Same start as in onCreate: dark board now, a new pattern after 1 s, and taps open after
        // 2 s.
        iniciar();

    }


}
