/*
 * Runs one level of a tile memory game: each round lights five random tiles out of fifteen for one
 * second, hides them, and the player must then tap exactly those tiles. Rounds chain through
 * one-second CountDownTimers: iniciar hides the board, tiempo calls seleccionar to light and mark
 * the pattern, escuchar hides it again and installs the tap listeners, and after five correct taps
 * bien clears the board while tiempo2 starts the next round through iniciar. The arrays
 * boton_seleccionado and accesoAlBoton share their indexes with b and hold the pattern and which
 * tiles still accept a tap, while indicCorecto and numeroParaGanar count correct taps and finished
 * rounds. Five finished rounds call ganar, which raises the saved level and offers n4 or a replay,
 * and any wrong tap calls perder. permisoParaFluir gates iniciar, so an open dialog halts the loop
 * until repetirDesDeCero reopens it.
 */
package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.Context;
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
import java.util.List;
import java.util.Random;

/**
 * All game state lives in instance fields and is touched only from the main thread, by view click
 * handlers, dialog buttons and CountDownTimer callbacks, which run on the thread that created
 * them.
 */
public class n3 extends AppCompatActivity {
    /**
     * Sizes every per-tile array below; field initializers run in textual order, so it must stay
     * declared above them, and a new value also needs matching view lookups in onCreate and case
     * labels in seleccionar.
     */
    int i_global = 15;

    /**
     * Incremented once per completed round and set back to 0 by repetirDesDeCero.
     */
    int indic = 0;
    /**
     * Correct taps in the current round; reaching numPaMostrarBien ends the round and the count
     * returns to 0.
     */
    int indicCorecto = 0;
    /**
     * 1 marks a tile in the current round's pattern and 0 any other; seleccionar sets entries, and
     * bien, ganar, perder and repetirDesDeCero clear them all.
     */
    int[] boton_seleccionado = new int[i_global];
    /**
     * 1 lets a tap on that tile count and 0 makes the handler ignore it; a correct tap closes its
     * own entry so the same tile cannot count twice in a round.
     */
    int[] accesoAlBoton = new int[i_global];
    /**
     * b[0] holds R.id.imageButton and b[k] holds R.id.imageButton(k+1) for k from 1 to 14, so the
     * index here matches the index in both arrays above.
     */
    ImageButton [] b = new ImageButton[i_global];
    /**
     * Tiles lit per round, which is also the number of correct taps that ends it; it must be at
     * most i_global, or seleccionar calls nextInt on an empty list and throws
     * IllegalArgumentException.
     */
    int numPaMostrarBien = 5;
    /**
     * Rounds finished since the last win or restart.
     */
    int numeroParaGanar = 0;
    /**
     * Rounds needed to win: with five tiles per round that makes 25 correct taps without a single
     * wrong one.
     */
    int resultadoParaGanar = 5;

    /**
     * Background of every tile while hidden, set by mostrarSolo.
     */
    int direccionImg1 = R.drawable.b4_negro;
    /**
     * Background of a lit pattern tile and of a tile tapped correctly.
     */
    int direccionImg2 = R.drawable.b_color1;
    /**
     * Shows "OK!" during the pause after a finished round; tiempo2 or repetirDesDeCero empties it.
     */
    TextView ok;
    private InterstitialAd interstitial;

    /**
     * Raw sound that siguienteActivity plays when moving to n4.
     */
    int idSiguenteNivel = R.raw.sigunete_nivel;

    /**
     * Each sound gets its own pool with one stream, so two different sounds can play together,
     * while a new play of the same sound takes over the pool's only stream.
     */
    SoundPool sonido_click;
    int idSonidoClick;

    SoundPool sonido_bien;
    int idSonidoBien;

    SoundPool sonido_negativo;
    int idSonidoNegtivo;

    SoundPool sonido_mostrar;
    int idSonidoMostrar;

    MediaPlayer sigunete_nivel;
    /**
     * Every sound in this class plays only while this is 1.
     */
    int estadoSonido = 1;

    /**
     * Loads the sounds, binds the tiles, opens every tile and then starts the first round and the
     * ad load; each later step of the round waits on a one-second timer, so this method returns
     * before any tile lights up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n1);
        //Inicio sonidos:

        sonido_click = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns the sample id at once and decodes in the background; play later takes that
        // id.
        idSonidoClick = sonido_click.load(this, R.raw.sonido_click, 1);

        sonido_bien = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoBien = sonido_bien.load(this, R.raw.sonido_bien, 1);

        sonido_negativo = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoNegtivo = sonido_negativo.load(this, R.raw.sonido_negativo, 1);

        sonido_mostrar = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoMostrar = sonido_mostrar.load(this, R.raw.sonido_mostrar, 1);

        // The order of these lookups fixes which view each index means; seleccionar relies on
        // value v lighting b[v-1].
        b[0]=findViewById(R.id.imageButton);
        b[1]=findViewById(R.id.imageButton2);
        b[2]=findViewById(R.id.imageButton3);
        b[3]=findViewById(R.id.imageButton4);
        b[4]=findViewById(R.id.imageButton5);
        b[5]=findViewById(R.id.imageButton6);
        b[6]=findViewById(R.id.imageButton7);
        b[7]=findViewById(R.id.imageButton8);
        b[8]=findViewById(R.id.imageButton9);
        b[9]=findViewById(R.id.imageButton10);
        b[10]=findViewById(R.id.imageButton11);
        b[11]=findViewById(R.id.imageButton12);
        b[12]=findViewById(R.id.imageButton13);
        b[13]=findViewById(R.id.imageButton14);
        b[14]=findViewById(R.id.imageButton15);

        ok=findViewById(R.id.ok);

        //Poner en 0 los seleccionados y en 1 los accesos:
        int i;
        // The game begins with no pattern and every tile open; the first real pattern comes from
        // seleccionar.
        for(i=0;i<i_global;i++){
            boton_seleccionado[i]=0;
        }
        for(i=0;i<i_global;i++){
            accesoAlBoton[i]=1;
        }

        // iniciar proceeds here because permisoParaFluir starts at 1; publicidad only requests the
        // ad, which is shown later by ganar.
        iniciar();
        publicidad();

    }

    /**
     * After the normal back handling the whole process exits, which also ends any pending timers
     * and sounds of this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.runFinalization();
        System.exit(0);
    }

    /**
     * Frees the four sound pools; the MediaPlayer made in siguienteActivity releases itself
     * through its completion listener instead.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }

    /**
     * Requests one interstitial ad as the screen opens, with the unit id from a string resource;
     * the load listener is empty, so a loaded ad simply waits for startPublicidad.
     */
    void publicidad(){
        // Prepare the Interstitial Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(n3.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Shows the ad only if its load has finished; otherwise nothing is shown and no new load is
     * started.
     */
    void  startPublicidad() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * 1 lets iniciar start a round and 0 blocks it; ganar and perder set 0 so a round already
     * scheduled by tiempo2 starts nothing under their dialog, and repetirDesDeCero sets 1 again.
     */
    int permisoParaFluir = 1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    /**
     * First step of each round: hide the board, then one second later seleccionar lights the new
     * pattern. With permisoParaFluir at 0 nothing at all happens.
     */
    private void iniciar(){
        if(permisoParaFluir==1) {
            mostrarSolo();
            tiempo();
        }


    }

    /**
     * Changes only backgrounds; the selection and access arrays keep their values.
     */
    void mostrarSolo(){
        int i;
            for(i=0;i<i_global;i++){
                b[i].setBackgroundResource(direccionImg1);
            }


    }

    /**
     * Calls seleccionar once after one second; the timer is not stored, so repetirDesDeCero cannot
     * cancel it.
     */
    private void tiempo(){
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                seleccionar();
            }
        }.start();
    }



    /**
     * Draws numPaMostrarBien distinct tiles without replacement, lights each and marks it in
     * boton_seleccionado, plays the show sound, and hands over to escuchar for the one-second
     * viewing time.
     */
    void seleccionar(){
        // Lista de 1 hasta i_global
        // Values run from 1 to i_global, not from 0, to match the case labels below.
        List<Integer> lista = new ArrayList<Integer>(i_global);
        int i;
        for (i = 1; i <= i_global; i++)
            lista.add(i);

        // Agarrar indice random de la lista y quitarlo para no repetirlo
        int ind;
        Random r = new Random();
        for (i = numPaMostrarBien; i > 0 ; i--) {
            // ind is a position, not a tile number: lista holds Integer and ind is an int, so
            // remove(int) drops the element at that position and returns it. Example: first pass,
            // lista is 1..15, ind 3 removes value 4 and b[3] lights; the list shrinks to 14 and
            // that tile cannot be drawn again.
            ind = r.nextInt(lista.size());
            // The returned Integer is unboxed for the switch; value v always lights b[v-1] and
            // sets boton_seleccionado[v-1], and only 1 to 15 can come out of lista.
            switch (lista.remove(ind)) {
                case 1:
                    b[0].setBackgroundResource(direccionImg2);
                    boton_seleccionado[0]=1;
                    break;
                case 2:
                    b[1].setBackgroundResource(direccionImg2);
                    boton_seleccionado[1]=1;
                    break;
                case 3:
                    b[2].setBackgroundResource(direccionImg2);
                    boton_seleccionado[2]=1;
                    break;
                case 4:
                    b[3].setBackgroundResource(direccionImg2);
                    boton_seleccionado[3]=1;
                    break;
                case 5:
                    b[4].setBackgroundResource(direccionImg2);
                    boton_seleccionado[4]=1;
                    break;
                case 6:
                    b[5].setBackgroundResource(direccionImg2);
                    boton_seleccionado[5]=1;
                    break;
                case 7:
                    b[6].setBackgroundResource(direccionImg2);
                    boton_seleccionado[6]=1;
                    break;
                case 8:
                    b[7].setBackgroundResource(direccionImg2);
                    boton_seleccionado[7]=1;
                    break;
                case 9:
                    b[8].setBackgroundResource(direccionImg2);
                    boton_seleccionado[8]=1;
                    break;
                case 10:
                    b[9].setBackgroundResource(direccionImg2);
                    boton_seleccionado[9]=1;
                    break;
                case 11:
                    b[10].setBackgroundResource(direccionImg2);
                    boton_seleccionado[10]=1;
                    break;
                case 12:
                    b[11].setBackgroundResource(direccionImg2);
                    boton_seleccionado[11]=1;
                    break;
                case 13:
                    b[12].setBackgroundResource(direccionImg2);
                    boton_seleccionado[12]=1;
                    break;
                case 14:
                    b[13].setBackgroundResource(direccionImg2);
                    boton_seleccionado[13]=1;
                    break;
                case 15:
                    b[14].setBackgroundResource(direccionImg2);
                    boton_seleccionado[14]=1;
                    break;
            }
        }



        // The show sound plays once per round, after all tiles of the pattern are lit.
        if(estadoSonido==1) {
            sonido_mostrar.play(idSonidoMostrar, 1f, 1f, 1, 0, 1.0f);
        }
        // The pattern stays visible until escuchar's timer ends.
        escuchar();
    }



    /**
     * Viewing time: one second after the pattern appears it is hidden and taps start to count.
     */
    private void escuchar(){
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
               imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }


    /**
     * Hides the pattern, opens every tile and installs a fresh click listener on each of the
     * fifteen tiles, replacing the previous round's listeners. All fifteen handlers share one body
     * and differ only in their index.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks(){
        mostrarSolo();
        ActivarAcesoAlosBotones();

        // A tap on a closed tile does nothing. A tap on a pattern tile reveals it, plays the click
        // and closes the tile, and the last such tap of the round calls bien. A tap on any other
        // open tile shows the lost image and calls perder.
        b[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[0]==1) {
                    if (boton_seleccionado[0] == 1) {
                        b[0].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        // Closing the tile here keeps a second tap on it from raising indicCorecto
                        // again.
                        accesoAlBoton[0]=0;
                        indicCorecto++;
                        // Example: tapping the five pattern tiles makes indicCorecto go 1, 2, 3,
                        // 4, 5; at 5 the round ends and the count goes back to 0 for the next one.
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            // bien runs before the round count rises: on the fifth round it
                            // schedules tiempo2, then ganar below sets permisoParaFluir to 0, so
                            // that scheduled round starts nothing.
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        // This can only become true right after the increment above, when the last
                        // tile of the fifth round is tapped; the reset to 0 leaves the count ready
                        // for a replay.
                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        // The lost image is set before perder so it stays visible behind the
                        // dialog.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        // perder's dialog cannot be cancelled, so play continues only through its
                        // two buttons.
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


                  }
        });


        // Same body as the handler of b[0], with index 1; the handlers up to index 14 repeat it,
        // so a change to the tap rules must be made in all fifteen.
        b[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[1]==1) {


                    if (boton_seleccionado[1] == 1) {
                        b[1].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[1]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


            }
        });

        b[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[2]==1) {


                    if (boton_seleccionado[2] == 1) {
                        b[2].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[2]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }

            }
        });

        b[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[3]==1) {

                    if (boton_seleccionado[3] == 1) {
                        b[3].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[3]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }

                  }
        });

        b[4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[4]==1) {

                    if (boton_seleccionado[4] == 1) {
                        b[4].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[4]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


            }
        });

        b[5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[5]==1) {


                    if (boton_seleccionado[5] == 1) {
                        b[5].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[5]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


                  }
        });

        b[6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[6]==1) {

                    if (boton_seleccionado[6] == 1) {
                        b[6].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[6]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


                  }
        });


        b[7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[7]==1) {



                    if (boton_seleccionado[7] == 1) {
                        b[7].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[7]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


                  }
        });

        b[8].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[8]==1) {



                    if (boton_seleccionado[8] == 1) {
                        b[8].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[8]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }



            }
        });

        b[9].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[9]==1) {



                    if (boton_seleccionado[9] == 1) {
                        b[9].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[9]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }



                  }
        });

        b[10].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[10]==1) {



                    if (boton_seleccionado[10] == 1) {
                        b[10].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[10]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }



            }
        });

        b[11].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[11]==1) {



                    if (boton_seleccionado[11] == 1) {
                        b[11].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[11]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }



            }
        });

        b[12].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[12]==1) {



                    if (boton_seleccionado[12] == 1) {
                        b[12].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[12]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }

            }
        });

        b[13].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[13]==1) {



                    if (boton_seleccionado[13] == 1) {
                        b[13].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[13]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }


                  }
        });

        // Last tile, index 14, matching case 15 in seleccionar and R.id.imageButton15 in onCreate.
        b[14].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(accesoAlBoton[14]==1) {



                    if (boton_seleccionado[14] == 1) {
                        b[14].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) {
                            sonido_click.play(idSonidoClick, 1f, 1f, 1, 0, 1.0f);
                        }
                        accesoAlBoton[14]=0;
                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto =0;
                        }

                        if(numeroParaGanar ==resultadoParaGanar){
                            ganar();
                            numeroParaGanar =0;
                        }

                    }else {
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) {
                            sonido_negativo.play(idSonidoNegtivo, 1f, 1f, 1, 0, 1.0f);
                        }
                    }
                }



                  }
        });

        }







    /**
     * Ends a winning run: stops the round loop, shows a dialog offering n4 or a replay, clears the
     * selection, shows the ad if it is ready and raises the saved level.
     */
    void ganar() {
        permisoParaFluir=0;
        // Preparamos el cuadro de dialogo
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");

        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                siguienteActivity();
            }
        });
        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });

        // If the dialog could be closed by back or an outside tap, permisoParaFluir would stay 0
        // with no button left to call repetirDesDeCero or siguienteActivity.
        dialogo1.setCancelable(false);
        // show returns at once, so the lines below run while the dialog is on screen.
        dialogo1.show();
        DeseleccionarLosBotones();

        startPublicidad();
        // ON UP LEVEl
        SharedPreferences prefs = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE);
        // The stored level reads as 1 when the key has never been written.
        int result = prefs.getInt("datos_niveles_trainbrain", 1);
        // Only a stored 3 becomes 4, so a player already past this level keeps the higher value
        // and a lower value is not moved up; commit writes the change synchronously.
        if(result==3) {
            SharedPreferences.Editor editor = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain", 4);
            editor.commit();
        }
    }

    /**
     * Starts n4 and finishes this activity, then plays the next-level sound from a MediaPlayer
     * that releases itself once playback completes.
     */
    void siguienteActivity(){
        Intent intent = new Intent(this, n4.class);
        startActivity(intent);
        finish();
        sigunete_nivel = MediaPlayer.create(n3.this, idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();


    }

    /**
     * Ends the run after a wrong tap: stops the round loop and offers a replay or closing the
     * screen; the dialog cannot be cancelled, for the same reason as in ganar.
     */
    void perder() {
        permisoParaFluir=0;
        // Preparamos el cuadro de dialogo
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");

        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finish();
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
    }


    /**
     * Ends a correctly tapped round: shows "OK!", blanks the board, clears the pattern and closes
     * every tile so no tap counts during the pause, then tiempo2 starts the next round.
     */
    void bien() {
        ok.setText("OK!");
        if(estadoSonido==1) {
            sonido_bien.play(idSonidoBien, 1f, 1f, 1, 0, 1.0f);
        }
        // The board shows R.drawable.invisible during the pause; iniciar puts direccionImg1 back
        // when the next round begins.
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        // With the pattern cleared, any tap on an open tile would take the wrong-tile branch and
        // call perder, so every tile is closed for the pause.
        DesactivarTodosLosAcesosALosBotones();
        tiempo2();
    }

    /**
     * Stores its timer in temporizador2; after one second it empties the text and calls iniciar,
     * which starts a round only if permisoParaFluir is still 1.
     */
    private void tiempo2(){
        temporizador2 = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
               ok.setText("");
               iniciar();
            }
        }.start();
    }

    /**
     * Sets R.drawable.invisible on all i_global tiles; the arrays are left unchanged.
     */
    void  VolverTodosLosBotonesInvisibles(){
        int i;
        for(i=0;i<i_global;i++){
            b[i].setBackgroundResource(R.drawable.invisible);
        }


    }

    /**
     * Opens every tile at the start of each tap phase; each tile closes again after a correct tap
     * on it.
     */
    void  ActivarAcesoAlosBotones(){
        int i;
        for(i=0;i<i_global;i++){
            accesoAlBoton[i]=1;
        }


    }

    /**
     * Used by bien and repetirDesDeCero so that no tap counts while no pattern is being asked for.
     */
    void  DesactivarTodosLosAcesosALosBotones(){
        int i;
        for(i=0;i<i_global;i++){
            accesoAlBoton[i]=0;
        }


    }

    /**
     * After this call no tile counts as part of a pattern until seleccionar marks new ones.
     */
    void DeseleccionarLosBotones(){
        int i;
        for(i=0;i<i_global;i++){
            boton_seleccionado[i]=0;
        }

    }

    /**
     * Resets the counters and the selection, then starts again from round one. The access flags
     * are closed until the next tap phase sets them all to 1.
     */
    void repetirDesDeCero() {
        // Both dialogs' replay buttons end here; the three counters return to 0 so the run starts
        // again at round one.
        numeroParaGanar = 0;
        indic = 0;
        indicCorecto = 0;
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if (temporizador2 != null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // Set after the reset and just before iniciar, since ganar and perder left it at 0 and
        // iniciar would otherwise do nothing.
        permisoParaFluir=1;
        iniciar();

    }
}
