/*
 * Runs one level of a tile memory game on a 15-button grid: each round briefly reveals four random
 * tiles with a second image, covers them again, and then judges the player's taps. A chain of
 * one-second CountDownTimers drives each round: iniciar paints the plain grid, tiempo waits and
 * calls seleccionar to mark tiles, and escuchar waits and then covers the marks and opens input.
 * The arrays boton_seleccionado and accesoAlBoton, indexed like b, are the shared state: the first
 * says which tiles are correct this round, the second whether a tap on a tile still counts.
 * Hitting all four marked tiles completes a round through bien, which schedules the next one; five
 * completed rounds call ganar, which offers the next level and stores progress, while a single
 * wrong tap calls perder. Both dialogs can restart the level through repetirDesDeCero, which
 * resets the counters before starting a new round.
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
 * Activity for this level; all state lives in instance fields, and the timers, dialogs and click
 * handlers all call back on the main thread, so the fields are read and written without locking.
 */
public class n2 extends AppCompatActivity {

    //mi varible de publicidad
    private InterstitialAd interstitial;

    /**
     * Four separate pools, each built with room for one active stream, so sounds from different
     * pools can play together.
     */
    SoundPool sonido_bien;
    SoundPool sonido_negativo;
    SoundPool sonido_click;
    SoundPool sonido_mostrar;


    /**
     * Sound ids returned by load on the matching pool; each id is always played on the pool that
     * produced it.
     */
    int idSonidoBien;
    int idSonidoNegtivo;
    int idSonidoClick;
    int idSonidoMostrar;
    /**
     * Created in siguienteActivity and released by its own completion listener.
     */
    MediaPlayer sigunete_nivel;

    /**
     * Tile count; the arrays below are sized from it when the object is built, while the button
     * lookups in onCreate and the switch in seleccionar cover exactly 15 tiles, so a different
     * count needs those updated too.
     */
    int i_global=15;
    /**
     * Completed-round counter, raised together with numeroParaGanar and cleared by
     * repetirDesDeCero.
     */
    int indic=0;
    /**
     * Correct taps in the current round; reaching numPaMostrarBien ends the round and sets it back
     * to 0.
     */
    int indicCorecto=0;
    /**
     * 1 marks a tile revealed in this round by seleccionar, 0 any other tile; a tap on a 0 tile
     * loses the level.
     */
    int[] boton_seleccionado=new int[i_global];
    /**
     * 1 lets a tap on that tile be judged; a correct tap sets it to 0 so the same tile can't be
     * counted twice in one round.
     */
    int[] accesoAlBoton=new int[i_global];
    /**
     * Buttons in grid order, filled in onCreate; index i here matches index i in both arrays
     * above.
     */
    ImageButton[] b=new ImageButton[i_global];
    /**
     * Shows OK! for one second after each finished round.
     */
    TextView ok;


    /**
     * It must not exceed i_global, since seleccionar removes this many entries from a list of
     * i_global numbers.
     */
    int numPaMostrarBien=4;//Número de figuras para mostrar bien

    /**
     * Rounds won so far; with resultadoParaGanar at 5 and four tiles per round, a full level takes
     * 20 correct taps.
     */
    int numeroParaGanar=0;
    int resultadoParaGanar=5;//A cuantos aciertos gana

    /**
     * direccionImg1 is the neutral face on every tile outside the reveal; direccionImg2 marks
     * revealed tiles and tiles hit correctly.
     */
    int direccionImg1 = R.drawable.b2_1;//Extraer la dirección de la imagen
    int direccionImg2 = R.drawable.b2_2;//Extraer la dirección de la segunda imagen

    int idSiguenteNivel=R.raw.sigunete_nivel;//Se pude cambiar el sonido de ganar

    /**
     * Every sound call checks that this equals 1 before playing.
     */
    int estadoSonido=1;//Extraer el estado del sonido
    /**
     * Set to 0 by ganar and perder so that a round timer already running ends without starting a
     * new round; repetirDesDeCero sets it back to 1.
     */
    int permisoParaFluir=1;//Permite continuar con la siguiente ronda
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    /**
     * Loads the four sounds, binds the 15 buttons and the ok label, sets both arrays to their
     * starting state and starts the first round, then begins loading the interstitial so it can be
     * ready by the time ganar asks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The level uses the activity_n1 layout, so that layout must hold the fifteen button ids
        // and the ok text view looked up below.
        setContentView(R.layout.activity_n1);

        //Soiodo que activa el click del botón
        sonido_click = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        // load returns at once and decodes in the background; the first sound is requested only
        // after tiempo's one-second wait.
        idSonidoClick = sonido_click.load(this,R.raw.sonido_click, 1);
        //Soiodo que activa el crrecto
        sonido_bien = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoBien = sonido_bien.load(this,R.raw.sonido_bien, 1);
        //Soiodo que activa el negativo
        sonido_negativo = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo = sonido_negativo.load(this,R.raw.sonido_negativo, 1);
        //Soiodo que activa el mostrar
        sonido_mostrar = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar = sonido_mostrar.load(this,R.raw.sonido_mostrar, 1);

        //Vectores de 15 lugares
        //1
        b[0] = findViewById(R.id.imageButton);
        b[1] = findViewById(R.id.imageButton2);
        b[2] = findViewById(R.id.imageButton3);
        b[3] = findViewById(R.id.imageButton4);
        b[4] = findViewById(R.id.imageButton5);

        //2
        b[5] = findViewById(R.id.imageButton6);
        b[6] = findViewById(R.id.imageButton7);
        b[7] = findViewById(R.id.imageButton8);
        b[8] = findViewById(R.id.imageButton9);
        b[9] = findViewById(R.id.imageButton10);

        //3
        b[10] = findViewById(R.id.imageButton11);
        b[11] = findViewById(R.id.imageButton12);
        b[12] = findViewById(R.id.imageButton13);
        b[13] = findViewById(R.id.imageButton14);
        b[14] = findViewById(R.id.imageButton15);

        ok=findViewById(R.id.ok);

        // Starting state: nothing selected and every tile open, though no tile has a click handler
        // until the first input phase.
        for(int i=0;i<i_global;i++){
            boton_seleccionado[i]=0;//No han sido seleccionados
        }
        for(int i=0;i<i_global;i++){
            accesoAlBoton[i]=1;//Se abre el acceso
        }

        // Starts the round chain; permisoParaFluir is 1 here, so the first reveal begins at once.
        iniciar();

        // Only loads the ad here; startPublicidad in ganar is what shows it.
        publicidad();//Para luego gaemOver
    }

    /**
     * After the normal Back handling, asks the runtime to run pending finalizers and then ends the
     * process with status 0.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.runFinalization();
        System.exit(0);
    }

    /**
     * Releases each of the four pools created in onCreate.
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
     * Creates the interstitial, gives it the unit id from the id_publi string resource and starts
     * loading it; the listener's onAdLoaded is empty, so readiness is checked later through
     * isLoaded.
     */
    void publicidad(){

        //Salida de publicidad en app
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial = new InterstitialAd(n2.this);
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }
        });


    }
    /**
     * Shows the ad only if loading has finished; otherwise it returns without showing anything and
     * no new load is started.
     */
    void startPublicidad(){
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * Round entry point, reached from onCreate, tiempo2 and repetirDesDeCero; the permisoParaFluir
     * check lets ganar and perder stop a pending tiempo2 from opening another round.
     */
    private void iniciar(){

        if(permisoParaFluir==1) {
            mostrarSolo();
            tiempo();
        }
    }


    /**
     * Paints every tile with direccionImg1; used both before a reveal and to cover the revealed
     * tiles again.
     */
    void mostrarSolo(){
        //Solo muestra los dibujos

            for(int i=0;i<i_global;i++){
                b[i].setBackgroundResource(direccionImg1);
            }
    }

    /**
     * Waits one second, a single tick and then onFinish, so the plain grid is visible before the
     * reveal; the timer object is not kept in a field.
     */
    private void tiempo(){

        new CountDownTimer(1000, 1000){

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                seleccionar();
            }
        }.start();
    }

    /**
     * Draws numPaMostrarBien distinct tiles, paints them with direccionImg2 and marks them in
     * boton_seleccionado, then plays the reveal sound and hands over to escuchar.
     */
    void seleccionar() {//Selección random de dibujos

        // Se ponen los números desde 1 a i_global
        int size=i_global;
        // Numbers are 1-based here and mapped to b[n-1] by the switch below.
        ArrayList<Integer> lista = new ArrayList<>( size );
        for ( int i = 1; i <= size; i++) {
            lista.add(i);
        }
        // Se extraen numPaMostrarBien sin repetir
        Random rand = new Random();
        for ( int i=numPaMostrarBien; i > 0; i-- ) {

            // Removing the drawn entry means no tile is drawn twice. Example: from the full list
            // 1..15, index 6 removes 7 and marks b[6]; the next draw then picks from the 14
            // numbers left.
            int index = rand.nextInt( lista.size() );
            // remove(int) removes by position and returns the stored value, which the switch
            // unboxes; every value 1..15 has a case, so each draw marks exactly one tile.
            switch (lista.remove( index ) ) {
                case 1: b[0].setBackgroundResource(direccionImg2);boton_seleccionado[0]=1;
                    break;
                case 2: b[1].setBackgroundResource(direccionImg2);boton_seleccionado[1]=1;
                    break;
                case 3: b[2].setBackgroundResource(direccionImg2);boton_seleccionado[2]=1;
                    break;
                case 4: b[3].setBackgroundResource(direccionImg2);boton_seleccionado[3]=1;
                    break;
                case 5: b[4].setBackgroundResource(direccionImg2);boton_seleccionado[4]=1;
                    break;
                case 6: b[5].setBackgroundResource(direccionImg2);boton_seleccionado[5]=1;
                    break;
                case 7: b[6].setBackgroundResource(direccionImg2);boton_seleccionado[6]=1;
                    break;
                case 8: b[7].setBackgroundResource(direccionImg2);boton_seleccionado[7]=1;
                    break;
                case 9: b[8].setBackgroundResource(direccionImg2);boton_seleccionado[8]=1;
                    break;
                case 10: b[9].setBackgroundResource(direccionImg2);boton_seleccionado[9]=1;
                    break;
                case 11: b[10].setBackgroundResource(direccionImg2);boton_seleccionado[10]=1;
                    break;
                case 12: b[11].setBackgroundResource(direccionImg2);boton_seleccionado[11]=1;
                    break;
                case 13: b[12].setBackgroundResource(direccionImg2);boton_seleccionado[12]=1;
                    break;
                case 14: b[13].setBackgroundResource(direccionImg2);boton_seleccionado[13]=1;
                    break;
                case 15: b[14].setBackgroundResource(direccionImg2);boton_seleccionado[14]=1;
                    break;
            }
        }


        if(estadoSonido==1){
            sonido_mostrar.play(idSonidoMostrar,1,1,1, 0, 1);}

        // The marked tiles stay on screen while escuchar's one-second timer runs.
        escuchar();
    }

    /**
     * One second of viewing time for the revealed tiles; its onFinish covers them and opens input.
     */
    private void escuchar(){

        new CountDownTimer(1000, 1000){

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }

    /**
     * Covers the reveal, reopens every tile and attaches a click handler to each of the 15
     * buttons, all following the same steps with their own index. setOnClickListener replaces the
     * handler from an earlier round, so each button keeps at most one, and between rounds the
     * closed accesoAlBoton entries keep those older handlers from acting.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks(){

        // Only the pictures are reset here; boton_seleccionado still holds the marks set in
        // seleccionar, which the handlers check.
        mostrarSolo();
        ActivarAcesoAlosBotones();

        b[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Taps on a closed tile are ignored entirely, including during the show and reveal
                // phases of later rounds, when bien has closed every tile.
                if(accesoAlBoton[0]==1) {//Acceso al botón

                    // A marked tile shows direccionImg2 again to confirm the hit.
                    if (boton_seleccionado[0] == 1) {
                        b[0].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        // Closing the tile stops a second tap on it from adding to indicCorecto.
                        accesoAlBoton[0] = 0;//Se cierra el acceso

                        indicCorecto++;

                        // Order matters: bien runs before numeroParaGanar is raised, so on the
                        // last round the next round is already scheduled in tiempo2 when ganar
                        // sets permisoParaFluir to 0, and that scheduled iniciar then does
                        // nothing.
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                        // Worked case: on the fifth round's fourth hit, indicCorecto goes from 3
                        // to 4, bien runs, numeroParaGanar goes from 4 to 5 and indicCorecto
                        // returns to 0; then 5 equals resultadoParaGanar, so ganar runs and the
                        // counter is reset.
                        if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                            numeroParaGanar=0;}

                    }else{
                        // Any unmarked tile loses at once; the lost picture stays until the grid
                        // is painted again by the next round.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });

        // Same handler as for b[0], for index 1; the handlers for indices 2 to 14 repeat it with
        // their own index.
        b[1].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[1]==1) {//Acceso al botón

                    if (boton_seleccionado[1] == 1) {
                        b[1].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[1] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });

        b[2].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[2]==1) {//Acceso al botón

                    if (boton_seleccionado[2] == 1) {
                        b[2].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[2] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[3].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[3]==1) {//Acceso al botón

                    if (boton_seleccionado[3] == 1) {
                        b[3].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[3] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[4].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[4]==1) {//Acceso al botón

                    if (boton_seleccionado[4] == 1) {
                        b[4].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[4] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[5].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[5]==1) {//Acceso al botón

                    if (boton_seleccionado[5] == 1) {
                        b[5].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[5] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[6].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[6]==1) {//Acceso al botón

                    if (boton_seleccionado[6] == 1) {
                        b[6].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[6] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[7].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[7]==1) {//Acceso al botón

                    if (boton_seleccionado[7] == 1) {
                        b[7].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[7] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[8].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[8]==1) {//Acceso al botón

                    if (boton_seleccionado[8] == 1) {
                        b[8].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[8] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[9].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[9]==1) {//Acceso al botón

                    if (boton_seleccionado[9] == 1) {
                        b[9].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[9] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[10].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[10]==1) {//Acceso al botón

                    if (boton_seleccionado[10] == 1) {
                        b[10].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[10] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[11].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[11]==1) {//Acceso al botón

                    if (boton_seleccionado[11] == 1) {
                        b[11].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[11] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[12].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[12]==1) {//Acceso al botón

                    if (boton_seleccionado[12] == 1) {
                        b[12].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[12] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[13].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[13]==1) {//Acceso al botón

                    if (boton_seleccionado[13] == 1) {
                        b[13].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[13] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });
        b[14].setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(accesoAlBoton[14]==1) {//Acceso al botón

                    if (boton_seleccionado[14] == 1) {
                        b[14].setBackgroundResource(direccionImg2);
                        if(estadoSonido==1){
                            sonido_click.play(idSonidoClick,1,1,1, 0, 1);}

                        accesoAlBoton[14] = 0;//Se cierra el acceso

                        indicCorecto++;
                        if(indicCorecto==numPaMostrarBien){indic++;bien();//Todo muestra bien
                            numeroParaGanar++;
                            indicCorecto=0;}
                            if(numeroParaGanar==resultadoParaGanar){ganar();//Gana logra superar el nivel
                                numeroParaGanar=0;}

                    }else{
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if(estadoSonido==1){
                            sonido_negativo.play(idSonidoNegtivo,1,1,1, 0, 1);}
                    }
                }
            }
        });

    }


    /**
     * Ends the level with a win: stops the round chain, shows a choice between the next level and
     * a restart, clears the marks, offers the interstitial and records progress.
     */
    void ganar(){// Gana y se acaba el juego
        permisoParaFluir=0;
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
        // With cancel turned off, Back does not close the dialog, so the player has to pick one of
        // its two buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
        startPublicidad();//Publicidad

        //Marcar que se ha superado el nivel
        SharedPreferences pref = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE);
        // The saved value defaults to 1 when nothing is stored, and only a stored 2 becomes 3:
        // with 2 saved this win unlocks 3, with 4 saved it changes nothing, and with nothing saved
        // the default 1 leaves the store untouched.
        int nivelGuardado=pref.getInt("datos_niveles_trainbrain",1);
        if(nivelGuardado==2) {
            SharedPreferences.Editor editor = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain", 3);
            // commit writes the value before ganar returns.
            editor.commit();
        }
    }

    /**
     * Opens n3 and finishes this activity, then plays the level sound through a new MediaPlayer
     * that releases itself when playback completes.
     */
    void siguienteActivity(){
        Intent intent = new Intent(n2.this, n3.class);
        startActivity(intent);
        finish();

        sigunete_nivel = MediaPlayer.create(n2.this, idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();
    }


    /**
     * Ends the level on a wrong tap: stops the round chain and shows a dialog that cannot be
     * dismissed with Back, offering a restart or closing this activity; unlike ganar it saves no
     * progress and shows no ad.
     */
    void perder(){// Pierde comienza de cero
        permisoParaFluir=0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finish();//Salida correcta
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        // Clears the marks so no tile counts as correct while the dialog is up.
        DeseleccionarLosBotones();
    }


    /**
     * Runs once per completed round: shows OK!, plays the success sound, blanks the grid, clears
     * the marks and closes every tile, then tiempo2 returns to iniciar after one second.
     */
    void bien(){// Cada que acierta una ronda

        ok.setText("OK!");
        if(estadoSonido==1){
            sonido_bien.play(idSonidoBien,1,1,1, 0, 1);}

        // The invisible drawable stays on every tile until iniciar paints them with direccionImg1.
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        // Closing every tile here keeps the handlers that are still attached from acting through
        // the next round's show and reveal, until imprimirImagenesAnteriroesYEscucharLosClicks
        // opens them again.
        DesactivarTodosLosAcesosALosBotones();

        tiempo2();
    }


    /**
     * After one second clears the OK! text and calls iniciar, which only goes on while
     * permisoParaFluir is still 1.
     */
    private void tiempo2(){

        temporizador2=new CountDownTimer(1000, 1000){

            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {
                ok.setText("");

                iniciar();
            }
        }.start();
    }

    /**
     * Called by bien to blank the grid between rounds.
     */
    void VolverTodosLosBotonesInvisibles(){
        for(int i=0;i<i_global;i++){
            b[i].setBackgroundResource(R.drawable.invisible);
        }
    }


    /**
     * Called when input opens for a round; it reopens every tile, including those closed by hits
     * in the previous round.
     */
    void ActivarAcesoAlosBotones(){
        for(int i=0;i<i_global;i++){
            accesoAlBoton[i]=1;
        }
    }
    void DesactivarTodosLosAcesosALosBotones(){
        for(int i=0;i<i_global;i++){
            accesoAlBoton[i]=0;
        }
    }


    /**
     * Sets every mark to 0; seleccionar sets fresh marks before the next input phase.
     */
    void DeseleccionarLosBotones(){
        for(int i=0;i<i_global;i++){
            boton_seleccionado[i]=0;//No han sido seleccionados
        }

    }


    /**
     * Restart from either dialog: counters and marks are reset, the pending round timer is
     * stopped, and a new round starts at once.
     */
    void repetirDesDeCero(){
        numeroParaGanar=0;
        indic=0;
        indicCorecto=0;
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if(temporizador2!=null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();

        // Must be set before iniciar, which would otherwise return without starting a round after
        // ganar or perder set it to 0.
        permisoParaFluir=1;
        iniciar();
    }




}
