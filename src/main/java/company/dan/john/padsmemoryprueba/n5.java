/*
 * Runs one level of a tile-memory game on 15 image buttons: each round lights 7 random tiles,
 * hides them after a second, and the player must then tap exactly those tiles. Control moves
 * through chained one-second CountDownTimers: iniciar resets the tiles and waits, seleccionar
 * lights the pattern, then imprimirImagenesAnteriroesYEscucharLosClicks hides it and installs the
 * tap listeners. The arrays boton_seleccionado and accesoAlBoton share their indices with botones
 * and hold the pattern and which tiles still take a tap, while indicCorecto and numeroParaGanar
 * count correct taps and completed rounds. Seven correct taps call bien, which blanks the grid and
 * schedules the next round; ten rounds call ganar, and a wrong tap calls perder. Both ganar and
 * perder set permisoParaFluir to 0 so iniciar starts nothing until repetirDesDeCero sets it back,
 * and a win raises the stored progress from 5 to 6.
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
import java.util.Random;

/**
 * Fields are shared by the timer callbacks and the click listeners, all created on the main
 * thread, so they run one at a time and the counters need no locking.
 */
public class n5 extends AppCompatActivity {
    /**
     * Shows "OK!" during the one-second pause after a finished round; tiempo2 and repetirDesDeCero
     * set it back to empty.
     */
    TextView ok;

    /**
     * Created and starts loading in publicidad during onCreate; startPublicidad shows it only if
     * loading has finished by the time the level is won.
     */
    private InterstitialAd interstitial;
    /**
     * i_global is the tile count and must be declared before the arrays below, because field
     * initializers run in order and size them from it. indic counts finished rounds, and
     * indicCorecto counts correct taps in the current round, going back to 0 when it reaches 7.
     */
    int i_global = 15; int indic = 0; int indicCorecto = 0;
    /**
     * 1 marks a tile that is part of the current pattern; seleccionar sets the flags and
     * DeseleccionarLosBotones clears all of them.
     */
    int[] boton_seleccionado = new int[i_global];
    /**
     * 1 means the tile still reacts to a tap. A correct tap sets its own entry to 0, so tapping
     * the same tile again is neither counted twice nor treated as a mistake.
     */
    int[] accesoAlBoton = new int[i_global];
    /**
     * Index i holds the layout button bound to it in onCreate: imageButton at 0, then imageButton2
     * to imageButton15 at indices 1 to 14.
     */
    ImageButton[] botones = new ImageButton [i_global];
    /**
     * Tiles lit per round and correct taps needed to finish it. It must stay between 1 and
     * i_global, since seleccionar draws that many distinct values from a list of i_global, and a
     * larger value would make rand.nextInt(0) throw.
     */
    int numPaMostrarBien = 7;
    /**
     * Rounds completed. ganar fires when this reaches resultadoParaGanar, so a win takes 10 rounds
     * × 7 taps = 70 correct taps with no mistake.
     */
    int numeroParaGanar = 0;
    int resultadoParaGanar = 10;
    /**
     * direccionImg1 is the hidden-tile background set by mostrarSolo. direccionImg2 is the lit
     * background, used both to show the pattern and to mark a correct tap.
     */
    int direccionImg1 = R.drawable.b4_negro;
    int direccionImg2 = R.drawable.b_color3;
    /**
     * Four separate pools of one stream each, so the click, success, failure and reveal sounds
     * never compete with one another for a stream.
     */
    SoundPool sonido_click, sonido_bien, sonido_negativo, sonido_mostrar;
    /**
     * Sample ids returned by load; each must be played on the pool that loaded it.
     */
    int idSonidoClick, idSonidoBien, idSonidoNegtivo, idSonidoMostrar;
    /**
     * Raw sound played by siguienteActivity through a fresh MediaPlayer.
     */
    int idSiguenteNivel = R.raw.sigunete_nivel;
    MediaPlayer sigunete_nivel;
    /**
     * Every sound is played only while this is 1; nothing in this class changes it.
     */
    int estadoSonido = 1;
    /**
     * Gate read by iniciar: 1 lets a round start. ganar and perder set it to 0 to stop the timer
     * chain, and repetirDesDeCero restores 1.
     */
    int permisoParaFluir = 1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    /**
     * Loads the sounds and binds the tiles, then starts the first round and begins loading the
     * interstitial. The round itself runs on timers, so onCreate returns at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n1);

        // SoundPool.load finishes in the background and returns the id at once; a play issued
        // before loading ends may produce no sound.
        sonido_click = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoClick = sonido_click.load(this, R.raw.sonido_click, 1);//soundPool.load(this, soundId, priority)

        sonido_bien = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoBien = sonido_bien.load(this, R.raw.sonido_bien, 1);

        sonido_negativo = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo = sonido_negativo.load(this, R.raw.sonido_negativo, 1);

        sonido_mostrar = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar = sonido_mostrar.load(this, R.raw.sonido_mostrar, 1);

        // This order fixes which tile each index of boton_seleccionado and accesoAlBoton refers
        // to, and the cases in seleccionar rely on it.
        botones[0] = findViewById(R.id.imageButton);
        botones[1] = findViewById(R.id.imageButton2);
        botones[2] = findViewById(R.id.imageButton3);
        botones[3] = findViewById(R.id.imageButton4);
        botones[4] = findViewById(R.id.imageButton5);
        botones[5] = findViewById(R.id.imageButton6);
        botones[6] = findViewById(R.id.imageButton7);
        botones[7] = findViewById(R.id.imageButton8);
        botones[8] = findViewById(R.id.imageButton9);
        botones[9] = findViewById(R.id.imageButton10);
        botones[10] = findViewById(R.id.imageButton11);
        botones[11] = findViewById(R.id.imageButton12);
        botones[12] = findViewById(R.id.imageButton13);
        botones[13] = findViewById(R.id.imageButton14);
        botones[14] = findViewById(R.id.imageButton15);
        ok = findViewById(R.id.ok);

        int i = 0;
        // Start with no tile in the pattern and every tile open to taps. seleccionar and
        // ActivarAcesoAlosBotones set these flags again each round.
        for(i = 0; i<i_global; i++){
            boton_seleccionado[i] = 0;
        }
        for(i = 0; i<i_global; i++){
            accesoAlBoton[i] = 1;
        }

        // Must run after the buttons are bound, because mostrarSolo sets the background of every
        // entry of botones.
        iniciar();
        publicidad();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.runFinalization();
        // System.exit ends the whole process rather than just this activity, so going back from
        // this screen also closes any other activity of the app.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the four SoundPools. The MediaPlayer from siguienteActivity is not handled here;
        // its completion listener releases it.
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }

    //***********************************************publicidad***********************************************

    void publicidad(){

        // One request per activity instance, made from onCreate so the ad has the whole level to
        // load before ganar asks for it.
        AdRequest adRequest = new AdRequest.Builder().build();

        //Aqui inicializas el objeto InterstitialAd y le pasas como parametro el contexto
        interstitial = new InterstitialAd(this);

        //Te pide que le pases el id del recurso string que contiene el id de tu anuncio el cual conseguiste en AdMob
        interstitial.setAdUnitId(getString(R.string.id_publi));

        //Cargas el anuncio
        interstitial.loadAd(adRequest);

        //Añade un listener por defecto con el metodo setAdListener
        interstitial.setAdListener(new AdListener() {
            // Left empty: a finished load shows nothing by itself, and the ad appears only when
            // startPublicidad finds it loaded.
            @Override
            public void onAdLoaded() {
            }
        });
    }
    void startPublicidad(){

        //en este metodo preguntas si el anuncio fue cargado completamente y
        //lo muestras con el metodo show
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    //****************************************metodos**************************************

    private void iniciar(){
        // Returns without effect while permisoParaFluir is 0. This is how the round that tiempo2
        // schedules gets dropped after ganar or perder.
        if(permisoParaFluir ==1) {
            // Resets every tile to the hidden image. This also replaces the invisible backgrounds
            // left by bien and the red tile left by perder.
            mostrarSolo();
            tiempo();
        }
    }

    void mostrarSolo(){
        for(int i=0; i<i_global; i++){
            botones[i].setBackgroundResource(direccionImg1);
        }
    }

    private void tiempo(){
        // Waits one second before lighting the pattern; only onFinish does work.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                seleccionar();
            }
        }.start();
    }

    void seleccionar(){
        // Chooses numPaMostrarBien distinct tiles by drawing from a shrinking list. For example,
        // with 15 entries, nextInt(15) returning 4 removes the value 5 and lights botones[4]; the
        // list then has 14 entries, so 5 can't be drawn again.
        int size =  i_global;
        ArrayList<Integer> lista = new ArrayList<>(size);
        // The values start at 1, which is why each case below lights index x - 1.
        for (int i = 1; i <= size; i++) lista.add(i);//rellenando
        Random rand = new Random();
        for(int i=numPaMostrarBien; i>0; i--){
            // remove(int) removes by position and returns the stored value, so x is the tile
            // number and not the random position.
            int x = lista.remove(rand.nextInt(lista.size()));
            // Lights the tile and marks it in boton_seleccionado; the tap listeners later check
            // these flags.
            switch (x){
                case 1: botones[0].setBackgroundResource(direccionImg2);boton_seleccionado[0] = 1; break;
                case 2: botones[1].setBackgroundResource(direccionImg2);boton_seleccionado[1] = 1; break;
                case 3: botones[2].setBackgroundResource(direccionImg2);boton_seleccionado[2] = 1; break;
                case 4: botones[3].setBackgroundResource(direccionImg2);boton_seleccionado[3] = 1; break;
                case 5: botones[4].setBackgroundResource(direccionImg2);boton_seleccionado[4] = 1; break;
                case 6: botones[5].setBackgroundResource(direccionImg2);boton_seleccionado[5] = 1; break;
                case 7: botones[6].setBackgroundResource(direccionImg2);boton_seleccionado[6] = 1; break;
                case 8: botones[7].setBackgroundResource(direccionImg2);boton_seleccionado[7] = 1; break;
                case 9: botones[8].setBackgroundResource(direccionImg2);boton_seleccionado[8] = 1; break;
                case 10: botones[9].setBackgroundResource(direccionImg2);boton_seleccionado[9] = 1; break;
                case 11: botones[10].setBackgroundResource(direccionImg2);boton_seleccionado[10] = 1; break;
                case 12: botones[11].setBackgroundResource(direccionImg2);boton_seleccionado[11] = 1; break;
                case 13: botones[12].setBackgroundResource(direccionImg2);boton_seleccionado[12] = 1; break;
                case 14: botones[13].setBackgroundResource(direccionImg2);boton_seleccionado[13] = 1; break;
                case 15: botones[14].setBackgroundResource(direccionImg2);boton_seleccionado[14] = 1; break;
            }
        }


        // Played once, after the whole pattern has been lit.
        if(estadoSonido==1) { sonido_mostrar.play(idSonidoMostrar, 1, 1, 1, 0, 1f);}

        // Hiding happens one second later, so the pattern stays visible for one second.
        escuchar();
    }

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
     * Hides the pattern, opens every tile to taps and installs one listener per tile.
     * setOnClickListener replaces any earlier listener, so calling this every round still leaves
     * one listener per tile.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks() {
        mostrarSolo();
        // Access opens only now, after the pattern is hidden. Before this, bien or
        // repetirDesDeCero had closed it and taps were ignored.
        ActivarAcesoAlosBotones();
        botones[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Taps on a tile already found, or on any tile during the pause between rounds,
                // stop here.
                if(accesoAlBoton[0] == 1){
                    // Correct tap: the tile shows the lit image again and stops responding to
                    // further taps.
                    if(boton_seleccionado[0] == 1){
                        botones[0].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[0] = 0;
                        indicCorecto++;
                        // The seventh correct tap of the round. bien runs before numeroParaGanar
                        // increments, and the win check follows in the same call. So ganar sets
                        // permisoParaFluir to 0 before bien's one-second timer reaches iniciar.
                        // For example, in round 10 numeroParaGanar goes from 9 to 10, ganar runs,
                        // and no new round starts.
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        // Can only become true right after a round completes, because that is the
                        // only place numeroParaGanar changes; it is reset to 0 once ganar has run.
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[0].setBackgroundResource(R.drawable.im_perdido);
                        // Wrong tap: the tile keeps the red image and perder stops the level and
                        // clears the pattern flags.
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        // Tiles 1 to 14 repeat the handling of tile 0. Each reads and writes only its own index in
        // boton_seleccionado and accesoAlBoton, but all of them share indicCorecto and
        // numeroParaGanar.
        botones[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[1] == 1){
                    if(boton_seleccionado[1] == 1){
                        botones[1].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[1] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[2] == 1){
                    if(boton_seleccionado[2] == 1){
                        botones[2].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[2] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[3] == 1){
                    if(boton_seleccionado[3] == 1){
                        botones[3].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[3] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[4] == 1){
                    if(boton_seleccionado[4] == 1){
                        botones[4].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[4] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[5] == 1){
                    if(boton_seleccionado[5] == 1){
                        botones[5].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[5] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[6] == 1){
                    if(boton_seleccionado[6] == 1){
                        botones[6].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[6] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[7] == 1){
                    if(boton_seleccionado[7] == 1){
                        botones[7].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[7] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[8].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[8] == 1){
                    if(boton_seleccionado[8] == 1) {
                        botones[8].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[8] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });

        botones[9].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[9] == 1){
                    if(boton_seleccionado[9] == 1) {
                        botones[9].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[9] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });

        botones[10].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[10] == 1){
                    if(boton_seleccionado[10] == 1) {
                        botones[10].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[10] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });

        botones[11].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[11] == 1){
                    if(boton_seleccionado[11] == 1) {
                        botones[11].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[11] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        botones[12].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[12] == 1){
                    if(boton_seleccionado[12] == 1) {
                        botones[12].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[12] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });

        botones[13].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[13] == 1){
                    if(boton_seleccionado[13] == 1) {
                        botones[13].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[13] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
        // The last tile, index 14. Changing i_global means adding or removing a listener block
        // here, a case in seleccionar and a findViewById in onCreate, in step.
        botones[14].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                if(accesoAlBoton[14] == 1){
                    if(boton_seleccionado[14] == 1) {
                        botones[14].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1) { sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1f);}
                        accesoAlBoton[14] = 0;
                        indicCorecto++;
                        if(indicCorecto == numPaMostrarBien){
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if(numeroParaGanar == resultadoParaGanar){//**************Ganaste todoo****************
                            ganar();
                            numeroParaGanar = 0;
                        }
                    }else{
                        //**********ByuEroRRR************
                        botones[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1) { sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1f);}
                    }
                }
            }
        });
    }

    /**
     * Ends the level: stops further rounds, asks whether to start n6 or replay, shows the
     * interstitial if it is ready and records the progress.
     */
    void ganar(){
        // Must be 0 before the pending tiempo2 timer from bien fires, or a new round would start
        // underneath the dialog.
        permisoParaFluir =0;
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
        // Back can't dismiss it, so the level only continues through one of the two buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();
        // Clears only the pattern flags. The invisible tile images left by bien stay until iniciar
        // runs again.
        DeseleccionarLosBotones();

        startPublicidad();

        SharedPreferences info_niveles  = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE);
        int nivelesPasados = info_niveles.getInt("datos_niveles_trainbrain", 1);
        // Progress only moves from exactly 5 to 6. The default is 1 when nothing is stored, and a
        // higher stored value is left alone, so replaying this level never lowers it. For example,
        // a stored 5 becomes 6, a stored 8 stays 8, and nothing stored reads as 1 and nothing is
        // written.
        if(nivelesPasados == 5){
            SharedPreferences.Editor editor = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain", 6);
            // commit writes synchronously, so the new value is stored before ganar returns.
            editor.commit();
        }

    }
    void siguienteActivity(){
        // Opens n6 and finishes this activity. The sound below is started afterwards, still with
        // this activity as its context.
        Intent intent = new Intent(this, n6.class);
        startActivity(intent);
        finish();
        // MediaPlayer.create returns a prepared player, so start can follow at once; the
        // completion listener frees it when the sound ends.
        sigunete_nivel = MediaPlayer.create(this, idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();
    }
    void perder(){
        // Stops further rounds and offers a replay or closing this activity. The red tile stays
        // until the next iniciar.
        permisoParaFluir =0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                // finish closes only this activity, unlike onBackPressed, which exits the process.
                finish();
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
    }

    /**
     * The pause between rounds: shows "OK!", blanks every tile, clears the pattern and blocks
     * taps, then tiempo2 starts the next round one second later.
     */
    void bien(){
        ok.setText("OK!");
        if(estadoSonido==1) { sonido_bien.play(idSonidoBien, 1, 1, 1, 0, 1f);}
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        // Without this, a tap during the pause would reach a tile that still has access but an
        // empty pattern, and would count as a mistake through perder.
        DesactivarTodosLosAcesosALosBotones();
        tiempo2();
    }

    private void tiempo2(){
        // onFinish goes through iniciar. So once ganar or perder has set permisoParaFluir to 0,
        // this timer only clears the text.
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
     * Uses R.drawable.invisible for every tile; mostrarSolo in the next iniciar brings back the
     * hidden image.
     */
    void VolverTodosLosBotonesInvisibles(){
        for(int i=0; i<i_global; i++){
            botones[i].setBackgroundResource(R.drawable.invisible);
        }
    }

    void ActivarAcesoAlosBotones(){
        // Called only after the pattern is hidden, so taps start counting from that moment.
        for(int i=0; i<i_global; i++){
            accesoAlBoton[i] =1;
        }
    }

    void DesactivarTodosLosAcesosALosBotones(){
        // Closes every tile at once; bien and repetirDesDeCero call this so that no tap counts
        // until the next pattern has been shown.
        for(int i=0; i<i_global; i++){
            accesoAlBoton[i] =0;
        }
    }

    void DeseleccionarLosBotones(){
        // All entries at 0 means no tile is part of a pattern, so any tile that still has access
        // would count as a wrong tap.
        for(int i=0; i<i_global; i++){
            boton_seleccionado[i] =0;
        }
    }
    /**
     * Restarts the level from round 1 after either dialog. The counters go back to 0 and the
     * pattern is cleared before a new timer chain begins.
     */
    void repetirDesDeCero(){
        numeroParaGanar = 0; indic = 0; indicCorecto = 0;
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if (temporizador2 != null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // Must come before iniciar, which returns at once while this is 0.
        permisoParaFluir =1;
        iniciar();
    }
}
