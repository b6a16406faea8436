/*
 * Runs the app's start screen. On launch it decides whether the local database must be upgraded,
 * whether the device must go through the release screen, or whether the menu can be shown. Menu
 * entries are built from locally stored parameters, the device release table, the last-sync status
 * and the order tables. Clicks are dispatched by each entry's label text to other screens through
 * Rotinas.chamatela. Settings live in the "PreferencesDigiadmVendas" shared preferences, which
 * configuraConexao writes and onCreate and MontaMenu read, while feature switches come from
 * recuperaparametro, where a missing parameter reads as "" and so leaves the feature off.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.Parametrosmanuais;
import br.inf.nedel.digiadmvendas.dados.ParametrosmanuaisDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendas;
import br.inf.nedel.digiadmvendas.dados.V_parametrosvendasDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedido_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos_itens;
import br.inf.nedel.digiadmvendas.dados.V_pedidos_itensDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedidos_pgtoDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MenuPrincipal extends Activity {
    private ListView listView;
    /**
     * itens is rebuilt on every MontaMenu call, and the click handler reads entries back through
     * adapterListView by list position.
     */
    private ArrayList<ItemListView> itens;
    private AdapterListView adapterListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_principal);

        // Every method in this class that reads these settings uses this same preferences name, so
        // renaming it in one place alone would split the settings.
        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);

        String versaoexecutavel = "";
        // If the package lookup fails, versaoexecutavel stays "". The comparison below is then
        // skipped, so a failed lookup only triggers an upgrade when no database version is stored
        // yet.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versaoexecutavel = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Boolean atualizar = false;
        SharedPreferences.Editor editor = settings.edit();
        // An empty or absent stored database version counts as a first run, so atualizar becomes
        // true and the structure screen opens.
        if (settings.getString("versaobancodedados","").equals("")){
            editor.putString("versaobancodedados",versaoexecutavel);
            atualizar = true;
        }else{
            // The comparison only runs when both version strings are non-empty. It compares them
            // part by part (versaoMaior), so each versionName must be numbers joined by dots.
            if (!versaoexecutavel.equals("") && !settings.getString("versaobancodedados","").equals("")){
                Log.i("ATUALIZAR", "Versão Executavel:"+versaoexecutavel+". Versao Banco: "+settings.getString("versaobancodedados",""));
                if (versaoMaior(versaoexecutavel, settings.getString("versaobancodedados",""))){
                    Log.i("ATUALIZAR", "SIM.... VAI PRECISAR ATUALIZAR Versão Executavel:"+versaoexecutavel+". Versao Banco: "+settings.getString("versaobancodedados",""));
                    atualizar = true;
                }
            }
        }

        // The three outcomes exclude one another: the upgrade screen, the menu, or the release
        // screen. The menu appears only when LIBERADO is exactly "S".
        if (atualizar){
            Rotinas.chamatela(EstruturaBanco.class, this, "Executando a atualização da base de dados...", true, null);
        }else{
            if (settings.getString("LIBERADO","").equals("S")){
                MontaMenu();
                // This runs after MontaMenu, so the order entries shown reflect the tables before
                // the purge.
                EliminaPedidos();

                // With no primary address the configuration dialog opens at once, and its buttons
                // reopen it or end the process until an address is saved.
                if (settings.getString("conexao_Endereco","").equals("")) configuraConexao();
            }else{
                Rotinas.chamatela(LiberacaoSistema.class, this, "", true, null); //Abre tela de liberacao
            }
        }

        // This check runs on every path, including when the upgrade or release screen was just
        // opened.
        if (recuperaparametro("AUTOUPDATEAPK").equals("S")) {
            Intent it = new Intent("SERVICE_DIGIADM");
            it.setPackage(getPackageName()); // Android 5+ starts no service from an implicit intent
            startService(it);
        }
    }

    // Compara as versões parte a parte, como números: 1.10 é maior que 1.9, e 1.2.1 maior que 1.2.
    static boolean versaoMaior(String versao, String outra) {
        // split takes a regular expression, so the dot is escaped. A missing part counts as 0:
        // "2.0" against "2" compares 2 with 2, then 0 with 0, and returns false. A part that is
        // not a plain integer makes parseInt throw NumberFormatException.
        String[] partes = versao.split("\\."), outras = outra.split("\\.");
        for (int i = 0; i < Math.max(partes.length, outras.length); i++) {
            int parte = i < partes.length ? Integer.parseInt(partes[i].trim()) : 0;
            int outraparte = i < outras.length ? Integer.parseInt(outras[i].trim()) : 0;
            // The first differing part decides. Versions equal in every part fall through and
            // return false, so an identical version never requests an upgrade.
            if (parte != outraparte) return parte > outraparte;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only logs. The menu is not rebuilt here, so entries keep the state computed in onCreate.
        Log.i("APP", "BACK FROM BACKGROUND");
    }

    public void sobre(){
        // Pega a referencia da caixa de dialog personalizada
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.sobre, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so only its OK button closes it.
        alert.setIcon(R.drawable.ic_launcher)
                .setTitle("Sobre o Sistema")
                .setCancelable(false)
                .setView( textEntryView )
                .setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        });
        alert.show();
    }

    public void onBackPressed() {
        // Back on this screen ends the app through Rotinas instead of just finishing the activity.
        Rotinas.encerraAplicacao(this);
    }

    public void configuraConexao(){
        // Pega a referencia da caixa de dialog personalizada
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_config, null);

        // All five views come from the inflated dialog layout, not from the activity's own layout.
        final EditText configuracaoEndereco = (EditText) textEntryView.findViewById(R.id.configuracaoEndereco);
        final EditText configuracaoPorta = (EditText) textEntryView.findViewById(R.id.configuracaoPorta);
        final EditText configuracaoEndereco2 = (EditText) textEntryView.findViewById(R.id.configuracaoEndereco2);
        final EditText configuracaoPorta2 = (EditText) textEntryView.findViewById(R.id.configuracaoPorta2);
        final CheckBox checkUsaCriptografia = (CheckBox) textEntryView.findViewById(R.id.checkUsaCriptografia);

        // Display the last conn details in the text boxes
        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
        configuracaoEndereco.setText(settings.getString("conexao_Endereco", ""), TextView.BufferType.EDITABLE);
        // An empty stored port shows 6726 as the default. It is stored only if the user presses
        // Salvar.
        if (settings.getString("conexao_Porta", "").equals(""))
            configuracaoPorta.setText("6726", TextView.BufferType.EDITABLE);
        else
            configuracaoPorta.setText(settings.getString("conexao_Porta", ""), TextView.BufferType.EDITABLE);

        configuracaoEndereco2.setText(settings.getString("conexao_Endereco2", ""), TextView.BufferType.EDITABLE);
        if (settings.getString("conexao_Porta2", "").equals(""))
            configuracaoPorta2.setText("6726", TextView.BufferType.EDITABLE);
        else
            configuracaoPorta2.setText(settings.getString("conexao_Porta2", ""), TextView.BufferType.EDITABLE);

        // The checkbox is hidden, so the user cannot change it. Its checked state still mirrors
        // the stored value and is written back on Salvar: "S" stays "S", and anything else,
        // including an absent value, becomes "N".
        checkUsaCriptografia.setVisibility(View.GONE);
        checkUsaCriptografia.setChecked(false);
        if (settings.getString("UsaCriptografia", "").equals("S")) checkUsaCriptografia.setChecked(true);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.ic_launcher)
                .setTitle("Configuração da Conexão")
                .setView( textEntryView )
                .setCancelable(false)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // Addresses are trimmed before saving, but ports are stored exactly as
                        // typed.
                        editor.putString("conexao_Endereco", configuracaoEndereco.getText().toString().trim());
                        editor.putString("conexao_Porta", configuracaoPorta.getText().toString());
                        editor.putString("conexao_Endereco2", configuracaoEndereco2.getText().toString().trim());
                        editor.putString("conexao_Porta2", configuracaoPorta2.getText().toString());
                        if (checkUsaCriptografia.isChecked()){
                            editor.putString("UsaCriptografia", "S");
                        }else{
                            editor.putString("UsaCriptografia", "N");
                        }
                        // commit writes synchronously, so the read on the next line already sees
                        // the new address.
                        editor.commit();
                        // An empty primary address reopens the dialog, so Salvar only gets past
                        // this point once an address is set.
                        if (settings.getString("conexao_Endereco","").equals("")) configuraConexao();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
                        // Cancel with no saved primary address finishes the activity and kills the
                        // process. With an address already saved, it just closes the dialog.
                        if (settings.getString("conexao_Endereco","").equals("")){
                            MenuPrincipal.this.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
        alert.show();
    }

    private boolean temConexao() {
        boolean lblnRet = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // The result is true only when an active network exists and is both available and
            // connected. With no active network the method returns false.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
                lblnRet = true;
            }
            else {
                lblnRet = false;
            }
        }
        catch (Exception e) {
            // Any exception is logged, and the method returns false.
            Log.d("Socket teste", e.getMessage());
        }
        return lblnRet;
    }

    /**
     * Shows the text in the dialog_simples layout. The Confirma button only closes the dialog.
     */
    public void mensagemConfirmacao(String titulo, String textomensagem, int icone){
        // Pega a referencia da caixa de dialog personalizada
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);

        TextView mensagem = (TextView) textEntryView.findViewById(R.id.mensagem);
        mensagem.setText(textomensagem);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(icone)
                .setCancelable(false)
                .setTitle(titulo)
                .setView( textEntryView )
                .setNegativeButton("Confirma",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {}
                        });
        alert.show();
    }

    /**
     * Same dialog as mensagemConfirmacao, but Confirma opens the system location settings through
     * startActivityForResult with request code 0.
     */
    public void mensagemConfirmacaoGPS(String titulo, String textomensagem, int icone){
        // Pega a referencia da caixa de dialog personalizada
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);

        TextView mensagem = (TextView) textEntryView.findViewById(R.id.mensagem);
        mensagem.setText(textomensagem);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(icone)
                .setCancelable(false)
                .setTitle(titulo)
                .setView( textEntryView )
                .setNegativeButton("Confirma",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                                startActivityForResult( intent, 0 );
                            }
                        });
        alert.show();
    }

    public void EliminaPedidos(){
        // Nothing is deleted unless ELIMINAPEDIDOS is "S" and DIASELIMINAPEDIDOS is non-empty.
        if (recuperaparametro("ELIMINAPEDIDOS").equals("S")){
            if (!recuperaparametro("DIASELIMINAPEDIDOS").equals("")){
                Integer nrodias = 0;
                try {
                    // An unparsable value leaves nrodias at 0. The check below then skips the
                    // deletion, and a zero or negative value is skipped the same way.
                    nrodias = Integer.parseInt(recuperaparametro("DIASELIMINAPEDIDOS"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (nrodias > 0){
                    // The value is made negative before it goes to Rotinas.getCurrentDateEliminar;
                    // for example, 30 days becomes -30.
                    nrodias = nrodias * -1;
                    SQLiteDatabase banco = null;
                    banco = openOrCreateDatabase("Digiadmmobilevendas",android.content.Context.MODE_PRIVATE,null);
                    // ped_dtemissao is read as MM/dd/yyyy: substr(7,4) is the year, substr(1,2)
                    // the month and substr(4,2) the day. They are joined into yyyy-MM-dd so SQLite
                    // date() can compare them. Only exported orders older than the cutoff, and
                    // with no rows in V_Pedido_itens, are deleted.
                    String sql = "DELETE FROM V_Pedidos WHERE ped_exportado = 'S' AND date( substr(ped_dtemissao,7,4) ||'-'||substr(ped_dtemissao,1,2) ||'-'||substr(ped_dtemissao,4,2)) < date('"+Rotinas.getCurrentDateEliminar(nrodias)+"') " +
                            " AND ped_codigo not in(SELECT DISTINCT(ped_codigo) FROM V_Pedido_itens)";
                    Log.e("Pedidos","Limpeza 3(PAI): "+sql);
                    banco.execSQL(sql);
                    banco.close();
                }
            }
        }
    }

    public void MontaMenu(){

        // The list is rebuilt from scratch on every call.
        listView = (ListView) findViewById(R.id.list);
        itens = new ArrayList<ItemListView>();

        // dadosok starts true, and each failed check clears it. When it is false, the order and
        // customer entries are left out.
        Boolean dadosok = true;

        //Verifica se tem parametro de Venda na base
        V_parametrosvendasDAO parametrosDAO = V_parametrosvendasDAO.getInstance(getBaseContext());
        // An empty sales-parameters table blocks the order and customer entries.
        List<V_parametrosvendas> parametrosNaBase = parametrosDAO.recuperarTodos("","");
        if (parametrosNaBase.size() == 0) {
            dadosok = false;
        }

        //Verifica se o comtare é liberado para uso
        V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
        // The device is matched by the serial from Rotinas.nroSerie and must have LIBERADO 'S'.
        // When this check fails, its message is always shown.
        List<V_computadores_liberados> computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '"+Rotinas.nroSerie((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE),getApplicationContext())+"' AND LIBERADO = 'S'","");
        if (computadores_liberadosNaBase.size() == 0) {
            dadosok = false;
            Rotinas.exibemensagem("Não liberado (Solicite liberação na empresa).",getApplicationContext());
        }

        //Valida se a ultima atualizacao teve todas as etapas ok
        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
        // A missing atualizacaoOK reads as "N". This message, and the one for sync age, are shown
        // only while no earlier check has failed, so only the first problem is reported.
        if (!settings.getString("atualizacaoOK","N").equals("S")) {
            if (dadosok) Rotinas.exibemensagem("Ultima atualização dos não ocorreu de forma correta. Execute uma Atualização agora.", getApplicationContext());
            dadosok = false;
        }

        try {
            // Both dates are parsed as MM/dd/yyyy. A ParseException skips the age check and leaves
            // dadosok as it was.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

            Date date1 = formatter.parse(Rotinas.getCurrentDate());
            // When no sync date is stored, the default parses to a far-past date. The age check
            // then fails, and the menu stays blocked until a sync stores a date.
            Date date2 = formatter.parse(settings.getString("data_atualizacao", "01/01/1899"));

            // An age above 4 blocks the menu: 5 days blocks it, and 4 days passes.
            if (Rotinas.diferencaEmDias(date2, date1) > 4) {
                if (dadosok)
                    Rotinas.exibemensagem("Última atualização ocorreu a " + Rotinas.formataValor(Rotinas.diferencaEmDias(date2, date1)) + " dias. Necessário uma atualização.", getApplicationContext());
                dadosok = false;
            }
        }catch (ParseException ex){
            ex.printStackTrace();
        }

        if (dadosok){
            // When every check passes, Novo Pedido is always the first entry.
            itens.add(new ItemListView("Novo Pedido", R.drawable.novo, 0));

            V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
            // PED_ORCAMENTO selects the state: -1 is open, 0 is closed and above 0 is finalized,
            // all among non-cancelled orders. Cancelled orders are counted separately. Each entry
            // is added only when at least one matching row exists.
            List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO = -1 AND PED_CANCELADO = 'N' ","PED_CODIGO");
            if (pedidosNaBase.size()>0) itens.add(new ItemListView("Pedidos em Aberto", R.drawable.abertos, 1));

            pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO = 0 AND PED_CANCELADO = 'N' ","PED_CODIGO");
            if (pedidosNaBase.size()>0) itens.add(new ItemListView("Pedidos Fechados", R.drawable.pedidosclose, 2));

            pedidosNaBase = pedidosDAO.recuperarTodos("PED_ORCAMENTO > 0 AND PED_CANCELADO = 'N' ","PED_CODIGO");
            if (pedidosNaBase.size()>0) itens.add(new ItemListView("Pedidos Finalizados", R.drawable.pedidosfechados, 3));

            pedidosNaBase = pedidosDAO.recuperarTodos("PED_CANCELADO = 'S' ","PED_CODIGO");
            if (pedidosNaBase.size()>0) itens.add(new ItemListView("Pedidos Cancelados", R.drawable.close, 4));


            // Novo Cliente and Dados Cadastrais are always present when the checks pass. The other
            // three entries here depend on their parameter being "S".
            itens.add(new ItemListView("Novo Cliente", R.drawable.novocliente, 5));
            if (recuperaparametro("CONSULTAPRECOS").equals("S")) itens.add(new ItemListView("Consulta Preços", R.drawable.find, 6));
            if (recuperaparametro("SINCRONIZAFINANCEIRO").equals("S")) itens.add(new ItemListView("Situação Financeira", R.drawable.money, 7));
            itens.add(new ItemListView("Dados Cadastrais de Cliente", R.drawable.cliente, 8));
            if (recuperaparametro("ADICIONAROBSERVACAOCLIENTE").equals("S")) itens.add(new ItemListView("Relatar Visita", R.drawable.notes, 9));
        }

        // Entries from here on are added whatever the checks found, so a blocked device can still
        // sync, configure, see information and quit.
        itens.add(new ItemListView("Atualizar Dados", R.drawable.sync, 10));
        // Flex is added only when USAFLEX is "S".
        if (recuperaparametro("USAFLEX").equals("S"))itens.add(new ItemListView("Flex", R.drawable.money, 15));
        itens.add(new ItemListView("Configurações", R.drawable.settings, 11));
        itens.add(new ItemListView("Sobre o Sistema", R.drawable.info, 12));
        itens.add(new ItemListView("Sair", R.drawable.sair, 13));

        itens.add(new ItemListView("Informações", R.drawable.process, 14));

        // The adapter receives the finished list. The click handler gets entries back from the
        // adapter by position.
        adapterListView = new AdapterListView(this, itens);

        listView.setAdapter(adapterListView);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch goes by label text, so each label tested below must match exactly the
                // text added above. Renaming an entry means changing both places.
                ItemListView item = adapterListView.getItem( position );

                if (item.getTexto().equals("Pedidos em Aberto")){
                    // The Tipo codes A, X, F and C go to ListaPedidos, one for each of the four
                    // order entries.
                    Bundle parametros = new Bundle(); parametros.putString("Tipo", "A");parametros.putString("TelaAnterior", "MenuPrincipal");
                    Rotinas.chamatela(ListaPedidos.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto().equals("Pedidos Fechados")){
                    Bundle parametros = new Bundle(); parametros.putString("Tipo", "X");parametros.putString("TelaAnterior", "MenuPrincipal");
                    Rotinas.chamatela(ListaPedidos.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto().equals("Pedidos Finalizados")){
                    Bundle parametros = new Bundle(); parametros.putString("Tipo", "F");parametros.putString("TelaAnterior", "MenuPrincipal");
                    Rotinas.chamatela(ListaPedidos.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto().equals("Pedidos Cancelados")){
                    Bundle parametros = new Bundle(); parametros.putString("Tipo", "C");parametros.putString("TelaAnterior", "MenuPrincipal");
                    Rotinas.chamatela(ListaPedidos.class, MenuPrincipal.this, "", true, parametros);
                }

                // A new customer starts at the city search screen.
                if (item.getTexto().equals("Novo Cliente"))  Rotinas.chamatela(PesquisaCidade.class, MenuPrincipal.this, "", true, null);

                if (item.getTexto() == "Novo Pedido"){
                    // Four entries open PesquisaCliente and differ only in TelaDestino. Here it is
                    // "" for a new order, while the others pass SituacaoFinanceira,
                    // DadosCadastrais or ObservacaoCliente.
                    Bundle parametros = new Bundle(); parametros.putString("TelaDestino", "");
                    Rotinas.chamatela(PesquisaCliente.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto() == "Consulta Preços"){
                    // The price lookup opens the product search with NroPedido 0.
                    Bundle parametros = new Bundle(); parametros.putInt("NroPedido", 0);
                    Rotinas.chamatela(PesquisaProduto.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto() == "Situação Financeira"){
                    Bundle parametros = new Bundle(); parametros.putString("TelaDestino", "SituacaoFinanceira");
                    Rotinas.chamatela(PesquisaCliente.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto() == "Flex"){
                    Bundle parametros = new Bundle();
                    parametros.putString("TelaAnterior", "MenuPrincipal");
                    parametros.putString("ProximaTela", "SaldoFlex");
                    // Flex goes through the vendor search, with ProximaTela set to SaldoFlex.
                    Rotinas.chamatela(PesquisaVendedor.class, MenuPrincipal.this, "", true, parametros);
                }

                if (item.getTexto() == "Atualizar Dados"){
                    // doAtualizaDados checks connectivity and the automatic-sync flag before
                    // opening the sync screen.
                    doAtualizaDados();
                }

                if (item.getTexto() == "Dados Cadastrais de Cliente"){
                    Bundle parametros = new Bundle(); parametros.putString("TelaDestino", "DadosCadastrais");
                    Rotinas.chamatela(PesquisaCliente.class, MenuPrincipal.this, "", true, parametros);
                }
                if (item.getTexto() == "Relatar Visita"){
                    Bundle parametros = new Bundle(); parametros.putString("TelaDestino", "ObservacaoCliente");
                    Rotinas.chamatela(PesquisaCliente.class, MenuPrincipal.this, "", true, parametros);
                }
                if (item.getTexto() == "Configurações") configuraConexao();
                if (item.getTexto() == "Sobre o Sistema") sobre();
                if (item.getTexto() == "Sair") Rotinas.encerraAplicacao(MenuPrincipal.this);


                // Informações first moves rows from V_Pedidos_itens and V_Pedidos_pgto into
                // V_Pedido_itens and V_Pedido_pgto, then opens the Informacoes screen.
                if (item.getTexto() == "Informações"){

                    try {
                        SQLiteDatabase banco1 = null;
                        banco1 = openOrCreateDatabase("Digiadmmobilevendas",android.content.Context.MODE_PRIVATE,null);

                        // Copia os itens de V_Pedidos_itens para V_Pedido_itens
                        V_pedido_itensDAO pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
                        V_pedidos_itensDAO pedidos_itensDAO = V_pedidos_itensDAO.getInstance(getBaseContext());
                        // Every row of V_pedidos_itens, ordered by ID_ITEPEDIDO, is saved into
                        // V_pedido_itens with the same id. The getters must stay in the
                        // V_pedido_itens constructor's argument order.
                        List<V_pedidos_itens> peditesNaBase = pedidos_itensDAO.recuperarTodos("","ID_ITEPEDIDO");
                        V_pedidos_itens peditesRecuperado;
                        V_pedido_itens pedido_itens;
                        for (int i = 0, contador = peditesNaBase.size(); i < contador; i++) {
                            peditesRecuperado = peditesNaBase.get(i);
                            pedido_itens = new V_pedido_itens(
                                    peditesRecuperado.getId_itepedido(),
                                    peditesRecuperado.getPed_codigo(),
                                    peditesRecuperado.getIte_sequ(),
                                    peditesRecuperado.getIte_prdcodigo(),
                                    peditesRecuperado.getIte_quantidade(),
                                    peditesRecuperado.getIte_unitario(),
                                    peditesRecuperado.getIte_st(),
                                    peditesRecuperado.getIte_subtotal(),
                                    peditesRecuperado.getIte_exportado(),
                                    peditesRecuperado.getDig_orcamento(),
                                    peditesRecuperado.getIte_descricao(),
                                    peditesRecuperado.getIte_largura(),
                                    peditesRecuperado.getIte_altura(),
                                    peditesRecuperado.getIte_marco(),
                                    peditesRecuperado.getIte_observacao(),
                                    peditesRecuperado.getIte_barra(),
                                    peditesRecuperado.getIte_percentualst(),
                                    peditesRecuperado.getIte_desconto(),
                                    peditesRecuperado.getIte_acrescimo(),
                                    peditesRecuperado.getIte_perdesc1(),
                                    peditesRecuperado.getIte_perdesc2(),
                                    peditesRecuperado.getIte_perdesc3(),
                                    peditesRecuperado.getIte_perdesc4(),
                                    peditesRecuperado.getIte_descontoacumulado(),
                                    peditesRecuperado.getIte_cubagem(),
                                    peditesRecuperado.getIte_referencia(),
                                    peditesRecuperado.getIte_cancelado(),
                                    peditesRecuperado.getIte_percentualcomissao(),
                                    peditesRecuperado.getIte_precotabela(),
                                    peditesRecuperado.getIte_filial(),
                                    peditesRecuperado.getIte_estoqueatual());
                            pedido_itensDAO.salvar(pedido_itens);
                        }

                        //PAGAMENTOS
                        V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
                        V_pedidos_pgtoDAO pedidos_pgtoDAO = V_pedidos_pgtoDAO.getInstance(getBaseContext());
                        // Payments are copied the same way, keeping their ids, with no ordering.
                        List<V_pedidos_pgto> pedpgtosNaBase = pedidos_pgtoDAO.recuperarTodos("","");
                        V_pedidos_pgto pedpgtosRecuperado;
                        V_pedido_pgto pedido_pgto;
                        for (int i = 0, contador = pedpgtosNaBase.size(); i < contador; i++) {
                            pedpgtosRecuperado = pedpgtosNaBase.get(i);
                            pedido_pgto = new V_pedido_pgto(
                                    pedpgtosRecuperado.getId_pgtopedido(),
                                    pedpgtosRecuperado.getPed_codigo(),
                                    pedpgtosRecuperado.getPg_sequ(),
                                    pedpgtosRecuperado.getPg_dias(),
                                    pedpgtosRecuperado.getPg_valor(),
                                    pedpgtosRecuperado.getPg_exportado(),
                                    pedpgtosRecuperado.getPg_orcamento(),
                                    pedpgtosRecuperado.getPg_dtvencto());
                            pedido_pgtoDAO.salvar(pedido_pgto);
                        }

                        banco1.close();
                        pedido_itensDAO = V_pedido_itensDAO.getInstance(getBaseContext());
                        // Items that are not exported, not cancelled and have DIG_ORCAMENTO below
                        // 0 take the number of their order. For example, an item at -1 whose order
                        // has PED_ORCAMENTO 57 is set to 57. Items whose order has no positive
                        // number stay unchanged.
                        List<V_pedido_itens> pediteNaBase = pedido_itensDAO.recuperarTodos("DIG_ORCAMENTO < 0 AND ITE_EXPORTADO = 'N' AND ITE_CANCELADO = 0 ", "ID_ITEPEDIDO");
                        V_pedido_itens pediteRecuperado;
                        int contador = pediteNaBase.size();
                        V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
                        Log.d("MENSAGEM", "Contador Item: " + contador);
                        for (int i = 0; i < contador; i++) {
                            Log.d("MENSAGEM", "Contador Item: " + i + " de " + contador);
                            pediteRecuperado = pediteNaBase.get(i);
                            List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = " + pediteRecuperado.getPed_codigo() + " AND PED_ORCAMENTO > 0 ", "PED_CODIGO");
                            if (pedidosNaBase.size() > 0) {
                                V_pedidos pedidoRecuperado = pedidosNaBase.get(0);
                                // The database is opened and closed around each single UPDATE.
                                banco1 =  openOrCreateDatabase("Digiadmmobilevendas",android.content.Context.MODE_PRIVATE,null);
                                String sql = "UPDATE V_PEDIDO_ITENS SET DIG_ORCAMENTO = " + pedidoRecuperado.getPed_orcamento() +" WHERE ID_ITEPEDIDO = " + pediteRecuperado.getId_itepedido();
                                banco1.execSQL(sql);
                                banco1.close();
                            }

                        }

                        pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
                        // Unexported payments with PG_ORCAMENTO 0 get their order's number in the
                        // same way.
                        List<V_pedido_pgto> pedpgtoNaBase = pedido_pgtoDAO.recuperarTodos("PG_ORCAMENTO = 0 AND PG_EXPORTADO = 'N' ", "ID_PGTOPEDIDO");
                        V_pedido_pgto pedpgtoRecuperado;
                        contador = pedpgtoNaBase.size();
                        Log.d("MENSAGEM", "Contador Item: " + contador);
                        for (int i = 0; i < contador; i++) {
                            Log.d("MENSAGEM", "Contador Pgto: " + i + " de " + contador);
                            pedpgtoRecuperado = pedpgtoNaBase.get(i);
                            List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = " + pedpgtoRecuperado.getPed_codigo() + " AND PED_ORCAMENTO > 0 ", "PED_CODIGO");
                            if (pedidosNaBase.size() > 0) {
                                banco1 =  openOrCreateDatabase("Digiadmmobilevendas",android.content.Context.MODE_PRIVATE,null);
                                V_pedidos pedidoRecuperado = pedidosNaBase.get(0);
                                String sql = "UPDATE V_PEDIDO_PGTO SET PG_ORCAMENTO = " + pedidoRecuperado.getPed_orcamento() +" WHERE ID_PGTOPEDIDO = " + pedpgtoRecuperado.getId_pgtopedido();
                                banco1.execSQL(sql);
                                banco1.close();
                            }
                        }

                        SQLiteDatabase banco = null;
                        banco = openOrCreateDatabase("Digiadmmobilevendas",android.content.Context.MODE_PRIVATE,null);
                        // The deletions come after the copies and remove only rows whose ids now
                        // exist in the target tables. Rows that were not copied stay, and running
                        // the deletes first would discard them.
                        String sql = "DELETE FROM V_Pedidos_pgto WHERE id_pgtopedido IN(SELECT id_pgtopedido FROM V_Pedido_pgto);";
                        banco.execSQL(sql);

                        sql = "DELETE FROM V_Pedidos_itens WHERE id_itepedido IN(SELECT id_itepedido FROM V_Pedido_itens);";
                        banco.execSQL(sql);
                        banco.close();
                    }catch (Exception ex){ex.printStackTrace();}
                    Rotinas.chamatela(Informacoes.class, MenuPrincipal.this, "", true, null);
                }
            }
        });

    }

    private void doAtualizaDados()
    {
        // A manual sync requires an active, connected network.
        if (temConexao()  ) {
            // The flag is read from the preferences named by Rotinas.getPrefsName. An absent flag
            // reads as "N" and allows the manual sync through ClientSocket.
            if (getSharedPreferences(Rotinas.getPrefsName(), MODE_PRIVATE).getString("AtualizandoAutomaticamente", "N").equals("N")){
                Bundle parametros = new Bundle(); parametros.putString("TelaAnterior", "MenuPrincipal");
                Rotinas.chamatela(ClientSocket.class, this, "", true, parametros);
            }else{
                Rotinas.exibemensagem("Existe uma atualização automática ocorrendo.\nTente novamente em breve.", this);
            }
        } else {
            // With no network, the user gets both a short message and a dialog that has to be
            // confirmed.
            Rotinas.exibemensagem("Sem conexão", this);
            mensagemConfirmacao("Informações sobre conexão.", "Verifique as configurações do dispositivo. As conexões de rede estão indisponíveis.", R.drawable.ic_launcher);
        }
    }

    /**
     * Returns the next value of the named counter and stores it. For a stored 41 it returns and
     * saves 42, and with no row it returns and saves 1.
     */
    public Integer getContador(String nomecontador){
        Integer retorno = 1;

        ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());
        List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("WHERE con_nome = '"+nomecontador+"'", "");
        if (contadoresNaBase.size() > 0) {
            Contadores contador = contadoresNaBase.get(0);
            retorno = contador.getCon_contador()+1;
        }

        Contadores contador = new Contadores(nomecontador,retorno);
        contadoresDAO.salvar(contador);

        return retorno;
    }

    /**
     * Returns PAR_VALOR of the first row named nomeparametro. It returns "" when there is no row
     * or when any exception occurs, so callers that test for "S" treat a missing parameter as off.
     */
    public String recuperaparametro(String nomeparametro){
        String retorno = "";
        try {
            ParametrosmanuaisDAO parametrosespeciaisDAO = ParametrosmanuaisDAO.getInstance(this.getBaseContext());
            List<Parametrosmanuais> peNaBase = parametrosespeciaisDAO.recuperarTodos("PAR_NOME = '" + nomeparametro + "'", "");
            if (peNaBase.size() > 0) {
                Parametrosmanuais pe = peNaBase.get(0);
                retorno = pe.getPar_valor();
            }
        }catch (Exception e){e.printStackTrace();}
        return retorno;
    }
}
